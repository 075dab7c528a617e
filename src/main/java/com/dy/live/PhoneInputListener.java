/*
 * Takes the phone number typed into a verification dialog and starts screen capture with it.
 * onConfirm reads the input, and a null or empty number only shows a toast. Otherwise it passes
 * the activity's pendingResult fields plus the phone to screenService.startCaptureWithTitle, then
 * posts MSG_SHOW_START_DIALOG. The dialog is dismissed both after confirming and on the cancel
 * button. pendingResult and screenService must be set on the activity before a number is
 * confirmed.
 */
package com.dy.live;

import android.os.RemoteException;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evmeto.lib.log.LogHelper;
import com.dy.live.util.UIUtils;

import live.Config;

/**
 * FuncName：PhoneInputListener.class
 * Description: 过手机验证的输入框监听器
 */

class PhoneInputListener implements UIUtils.DialogCallback {
    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm(SweetAlertDialog dialog) {
        String phone = dialog.getInput();
        // A length of zero or less means an empty string; input that is only whitespace still goes
        // through.
        if (phone == null || phone.length() <= 0) {
            activity.showToast(activity.getResources().getString(R.string.toast_phone_is_null));
        } else {
            // Debug builds log every capture argument together with the phone.
            if (Config.DEBUG) {
                LogHelper.error(
                        "xxx_liveVerify",
                        "requestCode=="
                                + activity.pendingResult.getRequestCode()
                                + "\nresultCode=="
                                + activity.pendingResult.getResultCode()
                                + "\nData=="
                                + activity.pendingResult.getData()
                                + "\nPath=="
                                + activity.pendingResult.getPath()
                                + "\nisUseMobileSettings=="
                                + activity.pendingResult.isUseMobileSettings()
                                + "\nphone==" + phone);
            }
            // A RemoteException from the service is printed and swallowed, and MSG_SHOW_START_DIALOG
            // is still sent afterwards.
            try {
                activity.screenService.startCaptureWithTitle(
                        activity.pendingResult.getRequestCode(),
                        activity.pendingResult.getResultCode(),
                        activity.pendingResult.getData(),
                        activity.pendingResult.getPath(),
                        activity.pendingResult.isUseMobileSettings(), phone);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            activity.handler.sendEmptyMessage(RecorderScreenActivity.MSG_SHOW_START_DIALOG);
        }
        // This runs on both branches, so an empty number also closes the dialog.
        dialog.dismiss();
    }

    @Override
    public void onCancelClick(SweetAlertDialog dialog) {
        dialog.dismiss();
    }
    final RecorderScreenActivity activity;

    PhoneInputListener(RecorderScreenActivity activity)
    {
        this.activity = activity;
    }
}
