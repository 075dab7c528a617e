/*
 * Handles the confirm dialog for RecorderCameraActivity: confirming calls tryStartLive, and every
 * outcome, including dismissal without a button, resets recordingInterrupted to false.
 */
package com.dy.live;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.util.UIUtils.DialogCallback;

class ConfirmDialogListener implements DialogCallback {
    final RecorderCameraActivity activity;

    ConfirmDialogListener(RecorderCameraActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        this.activity.recordingInterrupted = false;
    }

    @Override
    public void onCancelClick(SweetAlertDialog dialog) {
        dialog.dismiss();
        this.activity.recordingInterrupted = false;
    }

    @Override
    public void onConfirm(SweetAlertDialog dialog) {
        // tryStartLive runs before the flag is cleared.
        this.activity.tryStartLive();
        this.activity.recordingInterrupted = false;
    }
}
