/*
 * Handles the answers to MainActivity's exit dialog: confirming signs the user out through the
 * activity's clearSession and closes the screen, while either cancel path leaves everything as it
 * was.
 */
package com.dy.live;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.util.UIUtils;

class MainExitDialogListener implements UIUtils.DialogCallback {
    @Override
    public void onCancel() {

    }

    @Override
    public void onCancelClick(SweetAlertDialog dialog) {

    }

    /**
     * Clears the session before finishing the activity. Both cancel callbacks do nothing.
     */
    @Override
    public void onConfirm(SweetAlertDialog dialog) {
        activity.clearSession();
        activity.finish();
    }
    final MainActivity activity;

    MainExitDialogListener(MainActivity activity)
    {
        this.activity = activity;
    }
}
