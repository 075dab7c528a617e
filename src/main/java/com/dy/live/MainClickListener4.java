package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainClickListener4 extends DebouncingOnClickListener {
    /**
     * Clicks that pass the debounce are handed unchanged to MainActivity.onClick.
     */
    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
    final MainActivity$$ViewBinder binder;
    final MainActivity activity;

    MainClickListener4(MainActivity$$ViewBinder binder, MainActivity activity)
    {
        super();
        this.binder=binder;
        this.activity=activity;
    }
}
