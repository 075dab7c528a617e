/*
 * Receives SoftRecorder events for the service. On start it clears the remembered overlays, tells
 * the client, starts the live through DataLoader and begins the speed loop; on stop it tells the
 * client and cancels that loop. Info codes become toasts. Errors become a red danmu line plus
 * STATUS_ERROR, and the recorder is stopped on the handler, except that a server loss with another
 * RTMP item left posts a retry instead.
 */
package com.dy.live.services;

import android.graphics.Color;

import com.dy.live.R;
import com.evmeto.lib.log.LogHelper;

import live.ResultCodes;
import live.StatusListener;

class RecorderCallback implements StatusListener {

    final ScreenRecorderService service;

    RecorderCallback(ScreenRecorderService service) {
        this.service = service;
    }

    @Override
    public void onStart() {
        service.wasFloatMenuShown = false;
        service.wasCameraShown = false;
        service.wasDanmuShown = false;
        if (service.floatDanmuView != null) {
            service.floatDanmuView.clearText();
        }
        service.notifyRecordingStarted();
        // The live is started only when a current id exists: with the mobile number when one was
        // given, otherwise by id alone.
        if (service.rtmpManager.getCurrentId() != null) {
            if (service.pendingMobile != null && service.pendingMobile.length() > 0) {
                service.rtmpManager.startLive(service.pendingMobile, service.rtmpManager.getCurrentId(),
                        null);
            } else {
                service.rtmpManager.startLiveById(service.rtmpManager.getCurrentId(), null);
            }
        }
        // Zeroing the baseline makes the first speed tick, one second later, show the whole
        // getTimestamp value as the speed.
        service.lastTotalBytes = 0;
        service.handler.sendEmptyMessageDelayed(ScreenRecorderService.MSG_UPDATE_SPEED, ScreenRecorderService.SPEED_INTERVAL_MS);
    }

    @Override
    public void onStop() {
        LogHelper.error("onStopRecorder()", "onStopRecorder()");
        service.notifyRecordingStopped();
        service.handler.removeMessages(ScreenRecorderService.MSG_UPDATE_SPEED);
    }

    @Override
    public void onInfo(int what, int extra, int time) {
        String msg = "";
        switch (what) {
            case 120:
            case 122:
                if (extra < 0) {
                    msg = "保存文件出错！";
                } else if (extra == 121) {
                    msg = "磁盘已经满，停止保存文件！";
                } else if (extra == 123) {
                    service.onDiskFull();
                }
                break;
            default:
                switch (extra) {
                    case ResultCodes.CODE_BUFFERS_MANY:
                        msg = service.getResources().getString(R.string.recorder_info_buffers_many);
                        break;
                }
                break;
        }
        service.showToast(msg);
    }

    @Override
    public void onError(int what, int extra) {
        LogHelper.info("ZC_JAVA_FxService", "[onError] what:" + what + ",extra:" + extra);
        String errorMsg = service.getResources().getString(R.string.recorder_error);
        switch (what) {
            case ResultCodes.CODE_IO_ERROR:
                errorMsg = service.getResources().getString(R.string.recorder_error_io);
                break;
            case ResultCodes.CODE_SERVER_DIED:
                // When nextItem returns another RTMP item, a RetryRecorderTask is posted and the
                // return skips the stop task, the danmu line and the status report.
                if (service.rtmpManager.nextItem() == null) {
                    errorMsg = service.getResources().getString(R.string.recorder_error_server_died);
                } else {
                    service.postToHandler(new RetryRecorderTask(this));
                    return;
                }
                break;
            case ResultCodes.CODE_ILLEGAL_PARAMS:
                errorMsg = service.getResources().getString(R.string.recorder_error_illegal);
                break;
            case ResultCodes.CODE_WRITE_ERROR:
                errorMsg = service.getResources().getString(R.string.recorder_error_write);
                break;
            case ResultCodes.CODE_BUFFERS_MANY:
                errorMsg = service.getResources().getString(R.string.recorder_info_buffers_many);
                break;
        }
        service.postToHandler(new StopRecorderTask(this));
        service.showDanmuMessage(errorMsg, Color.RED);
        service.notifyStatus(ScreenRecorderService.STATUS_ERROR, errorMsg);
    }

}
