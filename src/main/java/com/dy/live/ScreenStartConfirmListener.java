/*
 * Start dialog for screen streaming: both buttons call toggleRecording, confirm with
 * useMobileSettings true and cancel with it false. The flag is assigned first, so it already holds
 * the choice when toggleRecording runs.
 */
package com.dy.live;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.util.UIUtils.DialogCallback;

class ScreenStartConfirmListener implements DialogCallback {
    final RecorderScreenActivity activity;

    ScreenStartConfirmListener(RecorderScreenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onCancelClick(SweetAlertDialog dialog) {
        this.activity.useMobileSettings = false;
        this.activity.toggleRecording();
    }

    @Override
    public void onConfirm(SweetAlertDialog dialog) {
        this.activity.useMobileSettings = true;
        this.activity.toggleRecording();
    }
}
