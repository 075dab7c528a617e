/*
 * Dismisses the dialog it was given when that dialog's close button is clicked.
 */
package com.dy.live.settings;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
    final ForceToDouyuDialog dialog;

    CloseClickListener(ForceToDouyuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
