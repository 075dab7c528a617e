/*
 * Keeps the menu's camera action in step with the camera overlay. An open report copies
 * isCameraAdded into the menu. A close report detaches the overlay through removeFloatCameraView,
 * which also clears that action.
 */
package com.dy.live.services;

import com.dy.live.view.FloatCameraView.CameraSwitchListener;
import com.dy.live.view.LogoFloatView;

class CameraToggleListener implements CameraSwitchListener {

    final ScreenRecorderService service;

    CameraToggleListener(ScreenRecorderService service) {
        this.service = service;
    }

    @Override
    public void onCameraStateChanged(boolean open) {
        if (open) {
            if (service.floatMenuView != null) {
                service.floatMenuView.setActionState(LogoFloatView.ACTION_CAMERA, service.isCameraAdded);
            }
        } else {
            service.removeFloatCameraView();
        }
    }

}
