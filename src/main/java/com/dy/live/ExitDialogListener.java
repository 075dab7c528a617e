/*
 * Exit dialog handler for the camera activity: only confirming acts, closing the room through
 * onRoomClosed and then leaving with goBack, while cancel and dismissal do nothing.
 */
package com.dy.live;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.util.UIUtils.DialogCallback;

class ExitDialogListener implements DialogCallback {
    final RecorderCameraActivity activity;

    ExitDialogListener(RecorderCameraActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onCancelClick(SweetAlertDialog dialog) {
    }

    @Override
    public void onConfirm(SweetAlertDialog dialog) {
        this.activity.onRoomClosed();
        this.activity.goBack();
    }
}
