/*
 * Relays each debounced click to RecorderScreenActivity.onClick, keeping the clicked view so the
 * same handler serves this binding too.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScreenToolClickListener extends DebouncingOnClickListener {
    final RecorderScreenActivity$$ViewBinder binder;
    final RecorderScreenActivity activity;

    ScreenToolClickListener(RecorderScreenActivity$$ViewBinder binder, RecorderScreenActivity activity) {
        super();
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        this.activity.onClick(v);
    }
}
