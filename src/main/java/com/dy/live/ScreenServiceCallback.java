/*
 * Binder callback that the screen-capture service calls through the ForScreenServiceCallback AIDL
 * interface. Each event is handed to a new thread: ScreenStopThread on stop, ScreenStartThread on
 * start and ActionThread on error. The binder call therefore does none of that work itself.
 */
package com.dy.live;

import android.os.RemoteException;

import com.evmeto.lib.log.LogHelper;
import com.dy.live.services.aidl.ForScreenServiceCallback;

import live.Config;

class ScreenServiceCallback extends ForScreenServiceCallback.Stub {
    final RecorderScreenActivity activity;

    ScreenServiceCallback(RecorderScreenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStopped() throws RemoteException {
        new ScreenStopThread(this).start();
        // Removes pending MSG_UPDATE_SPEED messages right after the stop thread starts.
        this.activity.handler.removeMessages(RecorderScreenActivity.MSG_UPDATE_SPEED);
    }

    @Override
    public void onStarted() throws RemoteException {
        new ScreenStartThread(this).start();
    }

    @Override
    public void onError(int type, String msg) throws RemoteException {
        if (Config.DEBUG) {
            // Logging happens only when Config.DEBUG is set; the ActionThread starts either way.
            LogHelper.info("ZC_JAVA_RecorderScreenActivity", "[onInfo] type:" + type + ",msg:" + msg);
        }
        new ActionThread(this, type, msg).start();
    }
}
