/*
 * Passes a click on the dialog's go button to openApp, which launches the other app or opens its
 * download page.
 */
package com.dy.live.settings;

import android.view.View;

class GoClickListener implements View.OnClickListener {
    final ForceToDouyuDialog dialog;

    GoClickListener(ForceToDouyuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.openApp();
    }
}
