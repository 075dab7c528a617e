/*
 * Captures the activity, dialog type, texts and callback in final fields when it is built, so the
 * dialog can be shown later from a posted task. run passes them on unchanged to
 * UIUtils.showDialog.
 */
package com.dy.live.base;

import android.app.Activity;

import com.dy.live.util.UIUtils;

/**
 * Holds every dialog argument so the task can be posted now and show the dialog later through
 * UIUtils.showDialog, on whichever thread runs it.
 */
class ShowDialogRunnable implements Runnable {
    final SoraApplication application;
    final int type;
    final String title;
    final String message;
    final String right;
    final String left;
    final Activity activity;
    final UIUtils.DialogCallback listener;

    /**
     * Arguments come with left before right, matching the order of the showDialog call, although
     * the fields are declared with right first.
     */
    ShowDialogRunnable(SoraApplication application, Activity activity, int type, String title, String message, String left, String right, UIUtils.DialogCallback listener) {
        this.application = application;
        this.activity = activity;
        this.type = type;
        this.title = title;
        this.message = message;
        this.left = left;
        this.right = right;
        this.listener = listener;
    }

    @Override
    public void run() {
        UIUtils.showDialog(activity, type, title, message, left, right, listener);
    }
}
