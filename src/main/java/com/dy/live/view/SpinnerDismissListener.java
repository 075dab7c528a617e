/*
 * Dismiss listener for a MySpinner dialog; its callback is empty, so a dismissal triggers nothing
 * through it.
 */
package com.dy.live.view;

import android.content.DialogInterface;

class SpinnerDismissListener implements DialogInterface.OnDismissListener {
    final MySpinner spinner;

    SpinnerDismissListener(MySpinner mySpinner) {
        spinner = mySpinner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
