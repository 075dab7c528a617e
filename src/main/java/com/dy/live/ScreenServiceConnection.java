/*
 * Tracks the binding to the screen-capture service. On connect it marks the activity bound, wraps
 * the binder as ForScreenService and registers the activity's screenCallback; on disconnect it
 * clears the service reference and the bound flag.
 */
package com.dy.live;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.dy.live.services.aidl.ForScreenService;

class ScreenServiceConnection implements ServiceConnection {
    final RecorderScreenActivity activity;

    ScreenServiceConnection(RecorderScreenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.isServiceBound = true;
        this.activity.screenService = ForScreenService.Stub.asInterface(service);
        try {
            // If registration throws RemoteException, the stack trace is printed and
            // isServiceBound and screenService remain set.
            this.activity.screenService.registerCallback(this.activity.screenCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.activity.screenService = null;
        this.activity.isServiceBound = false;
    }
}
