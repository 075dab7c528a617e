/*
 * Sends debounced clicks, via ButterKnife's DebouncingOnClickListener, straight to
 * RecorderScreenActivity.onClick along with the view that received them.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScreenViewClickListener extends DebouncingOnClickListener {
    final RecorderScreenActivity$$ViewBinder binder;
    final RecorderScreenActivity activity;

    ScreenViewClickListener(RecorderScreenActivity$$ViewBinder binder, RecorderScreenActivity activity) {
        super();
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        this.activity.onClick(v);
    }
}
