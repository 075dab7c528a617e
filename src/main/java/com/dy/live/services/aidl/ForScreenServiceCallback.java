/*
 * Declares the events the screen service reports back: started, stopped, and errors with a type
 * and a message. Its Stub attaches itself under its own DESCRIPTOR and, unlike
 * ForScreenService.Stub, has no asInterface helper.
 */
package com.dy.live.services.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The screen service's calls back to RecorderScreenActivity, in the form the aidl tool generates
 * (local binder only, as for ForScreenService).
 */
public interface ForScreenServiceCallback extends IInterface {

    abstract class Stub extends Binder implements ForScreenServiceCallback {
        private static final String DESCRIPTOR = "com.dy.live.services.aidl.ForScreenServiceCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    void onStarted() throws RemoteException;

    void onStopped() throws RemoteException;

    void onError(int type, String msg) throws RemoteException;
}
