/*
 * Adapts a SweetAlertDialog cancel-button click into the shared DialogCallback: it dismisses the
 * dialog first, then calls onCancelClick only when a callback was supplied.
 */
package com.dy.live.util;

import cn.pedant.SweetAlert.SweetAlertDialog;

final class CancelClickListener implements SweetAlertDialog.OnSweetClickListener {
	
	final UIUtils.DialogCallback callback;
	
    CancelClickListener(final UIUtils.DialogCallback callback) {
    	this.callback = callback;
	}

	@Override
    public void onClick(SweetAlertDialog dialog) {
    	
        dialog.dismiss();
        
        if(callback!=null){
        	callback.onCancelClick(dialog);
        }
    	
    }
}
