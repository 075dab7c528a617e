/*
 * Handles the recorder error dialog raised by RecorderStateListener.onError and reaches the
 * activity through that owner: confirming closes the room and leaves through goBack, while cancel
 * and dismissal are ignored.
 */
package com.dy.live;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.util.UIUtils.DialogCallback;

class RecorderErrorDialogListener implements DialogCallback {
    final RecorderStateListener owner;

    RecorderErrorDialogListener(RecorderStateListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onCancelClick(SweetAlertDialog dialog) {
    }

    @Override
    public void onConfirm(SweetAlertDialog dialog) {
        this.owner.activity.onRoomClosed();
        this.owner.activity.goBack();
    }
}
