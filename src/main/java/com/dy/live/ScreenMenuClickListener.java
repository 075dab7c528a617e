/*
 * Passes each debounced click from a ButterKnife-bound screen view to
 * RecorderScreenActivity.onClick, giving it the clicked view unchanged.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScreenMenuClickListener extends DebouncingOnClickListener {
    final RecorderScreenActivity$$ViewBinder binder;
    final RecorderScreenActivity activity;

    ScreenMenuClickListener(RecorderScreenActivity$$ViewBinder binder, RecorderScreenActivity activity) {
        super();
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        this.activity.onClick(v);
    }
}
