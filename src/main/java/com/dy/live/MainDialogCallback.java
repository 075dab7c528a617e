/*
 * Confirms the MainActivity dialog by logging out; the cancel button only dismisses the dialog,
 * and the cancel event does nothing.
 */
package com.dy.live;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.util.UIUtils;

class MainDialogCallback implements UIUtils.DialogCallback {
	final MainActivity activity;

	MainDialogCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override public void onConfirm(SweetAlertDialog dialog) {
		activity.logout();
	}

	@Override public void onCancel() {}

	@Override public void onCancelClick(SweetAlertDialog dialog) {
		dialog.dismiss();
	}
}
