/*
 * Hands debounced clicks, filtered by DebouncingOnClickListener, to RecorderScreenActivity.onClick
 * together with the view that was clicked.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScreenOptionClickListener extends DebouncingOnClickListener {
    final RecorderScreenActivity$$ViewBinder binder;
    final RecorderScreenActivity activity;

    ScreenOptionClickListener(RecorderScreenActivity$$ViewBinder binder, RecorderScreenActivity activity) {
        super();
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        this.activity.onClick(v);
    }
}
