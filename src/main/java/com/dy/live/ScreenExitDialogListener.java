/*
 * Exit dialog handler for the screen activity in which the cancel button, not confirm, leaves: it
 * sets isActivityPending, dismisses the dialog and calls goBack, while confirm and dismissal do
 * nothing.
 */
package com.dy.live;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.util.UIUtils.DialogCallback;

class ScreenExitDialogListener implements DialogCallback {
    final RecorderScreenActivity activity;

    ScreenExitDialogListener(RecorderScreenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onCancelClick(SweetAlertDialog dialog) {
        this.activity.isActivityPending = true;
        dialog.dismiss();
        this.activity.goBack();
    }

    @Override
    public void onConfirm(SweetAlertDialog dialog) {
    }
}
