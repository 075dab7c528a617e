/*
 * Decides what follows a room list request, on its own thread. It checks in order: code 10 asks
 * for verification, a non-null message reports a failure, a non-empty room list starts the
 * recorder, and anything else shows the failed-to-get-address toast.
 */
package com.dy.live;

import android.graphics.Color;

import com.evmeto.lib.log.LogHelper;
import com.dy.live.bean.NameValue;

import java.util.List;

class RoomResultHandlerThread extends Thread {
    final RoomRequestCallback owner;
    private final int code;
    private final String message;
    private final List<NameValue> rooms;

    RoomResultHandlerThread(RoomRequestCallback owner, int code, String message, List<NameValue> rooms) {
        super();
        this.owner = owner;
        this.code = code;
        this.message = message;
        this.rooms = rooms;
    }

    @Override
    public void run() {
        // Code 10 is tested before the message, so a response carrying code 10 and a message opens
        // the verify dialog and drops the message.
        if(this.code == 10) {
            this.owner.activity.handler.sendEmptyMessage(RecorderCameraActivity.MSG_HIDE_PROGRESS);
            this.owner.activity.showVerifyDialog();
        }
        else if(this.message != null) {
            this.owner.activity.handler.sendEmptyMessage(RecorderCameraActivity.MSG_HIDE_PROGRESS);
            // After a phone retry (retryCount above zero), a fixed verify-failed text replaces the
            // server message.
            if(this.owner.activity.retryCount > 0) {
                this.owner.activity.showToast(this.owner.activity.getResources().getString(R.string.toast_verify_fail));
            }
            else {
                this.owner.activity.showToast(this.message);
            }
        }
        else if(this.rooms != null && this.rooms.size() != 0) {
            LogHelper.error("xxx", "rtme list not null");
            if(this.owner.activity.retryCount > 0) {
                this.owner.activity.showToast(this.owner.activity.getResources().getString(R.string.toast_verify_success));
                // retryCount is reset only on this success path, so later failures show the
                // server's own message again.
                this.owner.activity.retryCount = 0;
            }

            this.owner.activity.appendColoredText(this.owner.activity.getResources().getString(R.string.toast_get_rtmp_success), Color.GREEN);
            LogHelper.error("xxx", "cameraActivity startRecorder()");
            this.owner.activity.appendColoredText("正在启动直播...", Color.GREEN);
            // MSG_RESTART_RECORDER is queued before startRecorder is called directly on this
            // thread.
            this.owner.activity.handler.sendEmptyMessage(RecorderCameraActivity.MSG_RESTART_RECORDER);
            this.owner.activity.startRecorder();
        }
        else {
            this.owner.activity.handler.sendEmptyMessage(RecorderCameraActivity.MSG_HIDE_PROGRESS);
            this.owner.activity.showToast(this.owner.activity.getResources().getString(R.string.toast_get_rtmp_fail));
        }
    }
}
