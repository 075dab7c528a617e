/*
 * AIDL stub that forwards each call to the service. getResultIntent must come before startCapture
 * or startCaptureWithTitle, because it sets the projection manager they need. registerCallback
 * must come before them for any status to reach the client.
 */
package com.dy.live.services;

import android.content.Intent;
import android.os.RemoteException;

import com.dy.live.services.aidl.ForScreenService;
import com.dy.live.services.aidl.ForScreenServiceCallback;

class ServiceStub extends ForScreenService.Stub {

    final ScreenRecorderService service;

    ServiceStub(ScreenRecorderService service) {
        this.service = service;
    }

    @Override
    public void startCasting() throws RemoteException {
        service.stopRecorder();
    }

    @Override
    public void setTitle(CharSequence title) throws RemoteException {
        if (service.floatDanmuView != null) {
            service.floatDanmuView.addText(title);
        }
    }

    @Override
    public void registerCallback(ForScreenServiceCallback callback) throws RemoteException {
        service.callback = callback;
    }

    @Override
    public void startCapture(int reqCode, int resultCode, Intent data, String path, boolean usePreset) throws RemoteException {
        service.startRecording(reqCode, resultCode, data, path, usePreset);
    }

    @Override
    public void startCaptureWithTitle(int reqCode, int resultCode, Intent data, String path, boolean usePreset, String mobile) throws RemoteException {
        // The mobile number is passed on for the RTMP request.
        service.startVerifyRecording(reqCode, resultCode, data, path, usePreset, mobile);
    }

    @Override
    public void stopCasting() throws RemoteException {
        service.showFloatViews();
    }

    @Override
    public void setSubtitle(CharSequence subtitle) throws RemoteException {
        if (service.floatDanmuView != null) {
            service.floatDanmuView.refresh(subtitle);
        }
    }

    @Override
    public boolean isCasting() throws RemoteException {
        return service.isRecording();
    }

    @Override
    public void release() throws RemoteException {
        service.hideFloatViews();
    }

    @Override
    public Intent getResultIntent() throws RemoteException {
        // Also stores the projection manager in the service, which the start calls check for.
        return service.getCaptureIntent();
    }
}
