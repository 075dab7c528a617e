/*
 * Turns taps on the float menu into overlay changes. The message, gift and camera actions each
 * toggle their view according to the service's is*Added flag. The home action opens
 * RecorderScreenActivity, and any other action is ignored.
 */
package com.dy.live.services;

import android.content.Intent;
import android.view.View;

import com.dy.live.RecorderScreenActivity;
import com.dy.live.view.LogoFloatView;

/**
 * 工具栏点击回调
 */
class ToolbarClickListener implements LogoFloatView.FloatClickListener {
    final ScreenRecorderService service;

    ToolbarClickListener(ScreenRecorderService service) {
        this.service = service;
    }

    @Override
    public void onFloatClick(View view, int action) {
        Intent intent;
        switch (action) {
            case LogoFloatView.ACTION_MSG:
                // The danmu and status add and remove methods also update the menu's action state,
                // so this switch only chooses the direction.
                if (service.isDanmuAdded) {
                    service.removeFloatDanmuView();
                } else {
                    service.addFloatDanmuView();
                }
                break;
            case LogoFloatView.ACTION_HOME:
                intent = new Intent(service, RecorderScreenActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // service context rather than an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                service.startActivity(intent);
                break;
            case LogoFloatView.ACTION_GIFT:
                if (service.isStatusAdded) {
                    service.removeFloatStatusView();
                } else {
                    service.addFloatStatusView();
                }
                break;
            case LogoFloatView.ACTION_CAMERA:
                // Adding the camera does not mark its action; CameraToggleListener does that once
                // the camera reports it is open.
                if (service.isCameraAdded) service.removeFloatCameraView();
                else service.addFloatCameraView();
                break;
            default:
                break;
        }
    }

}
