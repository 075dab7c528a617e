/*
 * Click handler that closes the owning MySpinner's dialog and does nothing else with the clicked
 * view.
 */
package com.dy.live.view;

import android.view.View;

class SpinnerClickListener implements View.OnClickListener {
    final MySpinner spinner;

    SpinnerClickListener(MySpinner mySpinner) {
        spinner = mySpinner;
    }

    @Override
    public void onClick(View v) {
        this.spinner.dialog.dismiss();
    }
}
