/*
 * Handles one RTMP list result on its own thread. It reports to the client that the live started,
 * that an error occurred, that the list is empty, or that the list succeeded. On success it waits
 * three seconds before asking the service to start the recorder. The checks run in order, so code
 * 0xa wins over a message and a non-null message wins over the list.
 */
package com.dy.live.services;

import com.dy.live.R;
import com.evmeto.lib.log.LogHelper;

import live.Config;

import java.util.List;

class RtmpFetchThread extends Thread {

    final ScreenRecorderService.RtmpCallback owner;
    final int resultCode;
    final String errorMessage;
    final List rtmpList;

    RtmpFetchThread(ScreenRecorderService.RtmpCallback callback, int code, String msg, List list) {
        owner = callback;
        resultCode = code;
        errorMessage = msg;
        rtmpList = list;
    }

    @Override
    public void run() {
        if (resultCode == 0xa) {
            owner.service.notifyStatus(ScreenRecorderService.STATUS_STARTED, errorMessage);
        } else if (errorMessage != null) { // error
            owner.service.notifyStatus(ScreenRecorderService.STATUS_ERROR, errorMessage);
            if (Config.DEBUG) {
                LogHelper.error("ZC_JAVA_FxService", errorMessage);
            }
        } else if (rtmpList == null || rtmpList.size() == 0) { // rtmp地址请求失败
            owner.service.notifyStatus(ScreenRecorderService.STATUS_ERROR, owner.service.getResources().getString(R.string.toast_get_rtmp_fail));
        } else { // start capture
            if (Config.DEBUG) {
                LogHelper.error("ZC_JAVA_FxService", "rtmp地址获取成功");
            }
            owner.service.notifyStatus(ScreenRecorderService.STATUS_RTMP_READY, null);

            if (owner.service.verifyCount > 0) {
                owner.service.notifyStatus(ScreenRecorderService.STATUS_VERIFY_SUCCESS, owner.service.getResources().getString(R.string.toast_verify_success));
            }

            // An interrupted sleep is only printed, and the recorder still starts.
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }

            // startRecorder reads the url from DataLoader's current item, not from rtmpList.
            owner.service.startRecorder();
        }
    }

}
