/*
 * Declares the calls RecorderScreenActivity makes on the screen-casting service: registering a
 * callback, starting capture, setting titles, stopping and releasing. The nested Stub is what the
 * service subclasses, and it attaches itself under DESCRIPTOR so asInterface can find it again
 * from the IBinder.
 */
package com.dy.live.services.aidl;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The screen service's interface to RecorderScreenActivity, in the form the aidl tool generates.
 * The service runs in the app's process, so only the local binder is used.
 */
public interface ForScreenService extends IInterface {

    abstract class Stub extends Binder implements ForScreenService {
        private static final String DESCRIPTOR = "com.dy.live.services.aidl.ForScreenService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ForScreenService asInterface(IBinder obj) {
            // queryLocalInterface returns the object attached under DESCRIPTOR in this process, so
            // the result is the Stub itself. A null binder gives null, and so does a binder from
            // another process.
            return obj == null ? null : (ForScreenService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    void startCasting() throws RemoteException;

    void setTitle(CharSequence title) throws RemoteException;

    void registerCallback(ForScreenServiceCallback callback) throws RemoteException;

    void startCapture(int reqCode, int resultCode, Intent data, String path, boolean usePreset) throws RemoteException;

    void startCaptureWithTitle(int reqCode, int resultCode, Intent data, String path, boolean usePreset, String mobile) throws RemoteException;

    void stopCasting() throws RemoteException;

    void setSubtitle(CharSequence subtitle) throws RemoteException;

    boolean isCasting() throws RemoteException;

    void release() throws RemoteException;

    Intent getResultIntent() throws RemoteException;
}
