package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainClickListener3 extends DebouncingOnClickListener {
    /**
     * Passes the clicked view to MainActivity.onClick once the base class debounce lets it
     * through.
     */
    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
    final MainActivity$$ViewBinder binder;
    final MainActivity activity;

    MainClickListener3(MainActivity$$ViewBinder binder, MainActivity activity)
    {
        super();
        this.binder=binder;
        this.activity=activity;
    }
}
