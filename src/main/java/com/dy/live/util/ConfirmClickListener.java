/*
 * Adapts a SweetAlertDialog confirm-button click into DialogCallback.onConfirm: it dismisses the
 * dialog before the callback runs and skips the callback when it is null.
 */
package com.dy.live.util;

import cn.pedant.SweetAlert.SweetAlertDialog;

final class ConfirmClickListener implements SweetAlertDialog.OnSweetClickListener {
	
	 final UIUtils.DialogCallback callback;

	ConfirmClickListener(UIUtils.DialogCallback callback) {

		this.callback = callback;
	}

	@Override
	public void onClick(SweetAlertDialog dialog) {

		dialog.dismiss();

		if (callback != null) {
			callback.onConfirm(dialog);
		}
	}
}
