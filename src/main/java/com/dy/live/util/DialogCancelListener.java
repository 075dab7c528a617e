/*
 * Passes a dialog's cancel event to a UIUtils.DialogCallback. The dialog is dismissed first, then
 * onCancel is called if a callback was given; a null callback is allowed.
 */
package com.dy.live.util;

import android.content.DialogInterface;

/**
 * Runs only on cancel, not on plain dismiss, so button clicks never reach onCancel.
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener{
	
	 final UIUtils.DialogCallback callback;

	DialogCancelListener(final UIUtils.DialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		
		dialog.dismiss();
		
		if(callback!=null){
			callback.onCancel();
		}
	}
}
