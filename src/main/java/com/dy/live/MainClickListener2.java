package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainClickListener2 extends DebouncingOnClickListener {
    /**
     * Forwards each click that passes the base class debounce to MainActivity.onClick.
     */
    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
    final MainActivity$$ViewBinder binder;
    final MainActivity activity;

    MainClickListener2(MainActivity$$ViewBinder binder, MainActivity activity)
    {
        super();
        this.binder=binder;
        this.activity=activity;
    }
}
