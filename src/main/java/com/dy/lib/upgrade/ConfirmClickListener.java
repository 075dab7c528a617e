package com.dy.lib.upgrade;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ConfirmClickListener implements SweetAlertDialog.OnSweetClickListener {
    final UpgradeChecker checker;

    ConfirmClickListener(UpgradeChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        this.checker.goToDownload();
    }
}
