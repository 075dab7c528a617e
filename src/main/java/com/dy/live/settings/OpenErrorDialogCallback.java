/*
 * Handles the camera-open error dialog. Confirming logs out through the host activity, which must
 * be a MainActivity for the cast, and then finishes it; cancelling does nothing.
 */
package com.dy.live.settings;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.MainActivity;
import com.dy.live.util.UIUtils;

class OpenErrorDialogCallback implements UIUtils.DialogCallback{
    final CameraSettingsFragment fragment;

    OpenErrorDialogCallback(CameraSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(SweetAlertDialog pDialog) {
        ((MainActivity) fragment.getActivity()).logout();
        fragment.getActivity().finish();
    }

    @Override
    public void onCancelClick(SweetAlertDialog pDialog) {

    }

    @Override
    public void onCancel() {

    }
}
