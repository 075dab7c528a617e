/*
 * Click listener bound to one RecorderCameraActivity. It makes the same clearIrregularities call
 * as the two clearing runnables, but on a view click.
 */
package com.dy.live;

import android.view.View;

class PassViewClickListener implements View.OnClickListener {
    final RecorderCameraActivity activity;

    PassViewClickListener(RecorderCameraActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored; every click clears irregularities.
        this.activity.clearIrregularities();
    }
}
