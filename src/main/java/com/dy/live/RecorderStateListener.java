/*
 * Turns streaming status callbacks into UI and lifecycle actions for RecorderCameraActivity.
 * onError picks a message by error code, and when the server dies it retries on the next stream
 * address if one remains. Otherwise onError hides progress, closes the room, stops the recorder
 * and shows an error dialog. onInfo shows a toast, onStart launches StartLiveRoomThread and
 * schedules speed updates, and onStop launches StopLiveRoomThread and cancels them.
 */
package com.dy.live;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evmeto.lib.log.LogHelper;

import live.ResultCodes;
import live.StatusListener;

class RecorderStateListener implements StatusListener {
    final RecorderCameraActivity activity;

    RecorderStateListener(RecorderCameraActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(int what, int extra) {
        LogHelper.info("ZC_JAVA_RecorderCameraActivity", "[onError] what:" + what + ",extra:" + extra);
        // The generic recorder_error text stays as the message for any code not matched below.
        String message = this.activity.getResources().getString(R.string.recorder_error);
        switch(what) {
            case ResultCodes.CODE_ILLEGAL_PARAMS: {
                message = this.activity.getResources().getString(R.string.recorder_error_illegal);
                break;
            }
            case ResultCodes.CODE_WRITE_ERROR: {
                message = this.activity.getResources().getString(R.string.recorder_error_write);
                break;
            }
            case ResultCodes.CODE_IO_ERROR: {
                message = this.activity.getResources().getString(R.string.recorder_error_io);
                break;
            }
            case ResultCodes.CODE_SERVER_DIED: {
                // A null from nextItem() means no further address is left, so the server-died text
                // is used and the shared failure path below runs.
                if(this.activity.urlManager.nextItem() == null) {
                    message = this.activity.getResources().getString(R.string.recorder_error_server_died);
                    break;
                }

                // another stream address is left, so retry instead of failing
                this.activity.postRecorderRestart();
                // Returning here skips hiding progress, closing the room, stopping the recorder
                // and the error dialog.
                return;
            }
            default: {
                break;
            }
        }

        this.activity.handler.sendEmptyMessage(RecorderCameraActivity.MSG_HIDE_PROGRESS);
        this.activity.onRoomClosed();
        this.activity.stopRecorder(false);
        this.activity.showDialog(this.activity, SweetAlertDialog.ERROR_TYPE, this.activity.getResources().getString(R.string.dialog_live_error), message, this.activity.getResources().getString(R.string.dialog_yes), null, new RecorderErrorDialogListener(this));
    }

    @Override
    public void onInfo(int type, int what, int extra) {
        LogHelper.info("ZC_JAVA_RecorderCameraActivity", "[onInfo] what:" + what + ",extra:" + extra);
        String msg = "";
        // For types 120 and 122 a message is set only when what is below zero or equal to 121; any
        // other what leaves msg unchanged.
        if(type == 120 || type == 122) {
            if(what < 0) {
                msg = "保存文件出错！";
            }
            else if(what == 121) {
                msg = "磁盘已经满，停止保存文件！";
            }
        }
        else {
            switch(what) {
                case ResultCodes.CODE_BUFFERS_MANY: {
                    msg = this.activity.getResources().getString(R.string.recorder_info_buffers_many);
                    break;
                }
                default: {
                    break;
                }
            }
        }

        // showToast is reached for every info event, including ones where no case above set a
        // message, such as type 120 with what 5.
        this.activity.showToast(msg);
    }

    @Override
    public void onStart() {
        LogHelper.info("ZC_JAVA_RecorderCameraActivity", "[onStartRecorder]");
        new StartLiveRoomThread(this).start();
        // The upload byte count is reset before MSG_UPDATE_SPEED is scheduled 1000 ms later.
        this.activity.lastUploadBytes = 0L;
        this.activity.handler.sendEmptyMessageDelayed(RecorderCameraActivity.MSG_UPDATE_SPEED, RecorderCameraActivity.UPDATE_INTERVAL_MS);
    }

    @Override
    public void onStop() {
        LogHelper.info("ZC_JAVA_RecorderCameraActivity", "[onStopRecorder]");
        new StopLiveRoomThread(this).start();
        // Removing MSG_UPDATE_SPEED cancels the delayed speed update that onStart scheduled.
        this.activity.handler.removeMessages(RecorderCameraActivity.MSG_UPDATE_SPEED);
    }
}
