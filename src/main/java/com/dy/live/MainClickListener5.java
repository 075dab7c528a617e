package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainClickListener5 extends DebouncingOnClickListener {
    /**
     * Debounced by the base class; the view goes straight to MainActivity.onClick.
     */
    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
    final MainActivity$$ViewBinder binder;
    final MainActivity activity;

    MainClickListener5(MainActivity$$ViewBinder binder, MainActivity activity)
    {
        super();
        this.binder=binder;
        this.activity=activity;
    }
}
