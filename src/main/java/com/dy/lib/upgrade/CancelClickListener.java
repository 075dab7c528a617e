/*
 * Handles the cancel button of the optional update dialog built by UpgradeChecker: it only
 * dismisses the dialog and starts no download.
 */
package com.dy.lib.upgrade;

import cn.pedant.SweetAlert.SweetAlertDialog;

class CancelClickListener implements SweetAlertDialog.OnSweetClickListener {
    final UpgradeChecker checker;

    CancelClickListener(UpgradeChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
