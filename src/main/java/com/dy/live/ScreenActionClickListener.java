/*
 * Forwards debounced clicks, through ButterKnife's DebouncingOnClickListener, to
 * RecorderScreenActivity.onClick with the clicked view passed through unchanged.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScreenActionClickListener extends DebouncingOnClickListener {
    final RecorderScreenActivity$$ViewBinder binder;
    final RecorderScreenActivity activity;

    ScreenActionClickListener(RecorderScreenActivity$$ViewBinder binder, RecorderScreenActivity activity) {
        super();
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
