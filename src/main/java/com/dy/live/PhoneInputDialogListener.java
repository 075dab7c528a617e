/*
 * Handles the phone-number dialog in the camera activity. On confirm the typed number is stored
 * and, if it is non-empty, sent to urlManager.loadListForMobile with the activity's urlCallback;
 * an empty entry shows a toast instead.
 */
package com.dy.live;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.util.UIUtils.DialogCallback;

class PhoneInputDialogListener implements DialogCallback {
    final RecorderCameraActivity activity;

    PhoneInputDialogListener(RecorderCameraActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onCancelClick(SweetAlertDialog dialog) {
    }

    @Override
    public void onConfirm(SweetAlertDialog dialog) {
        String input = dialog.getInput();
        // Stored before the empty check, so an empty submission still overwrites phoneNumber, which
        // StartLiveRoomThread tests later.
        this.activity.phoneNumber = input;
        if(input.length() != 0 && !"".equals(input)) {
            // retryCount is raised before the request, so RoomResultHandlerThread later shows the
            // fixed verify success or failure texts instead of the raw server message.
            this.activity.retryCount += 1;
            this.activity.urlManager.loadListForMobile(input, this.activity.urlCallback);
        }
        else {
            this.activity.showToast(this.activity.getResources().getString(R.string.toast_phone_is_null));
        }
    }
}
