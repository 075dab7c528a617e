/*
 * Bridges the click wiring of MainActivity$$ViewBinder to MainActivity. The binder creates one
 * listener per clickable view with the activity as its target, and doClick forwards the view so
 * the activity can branch on its id.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Description: 主页面的点击监听器
 */

class MainClickListener extends DebouncingOnClickListener {
    /**
     * The debouncing base class drops rapid repeat clicks. Accepted clicks all go to
     * MainActivity.onClick.
     */
    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }

    final MainActivity$$ViewBinder binder;
    final MainActivity activity;

    MainClickListener(MainActivity$$ViewBinder binder, MainActivity activity)
    {
        super();
        this.binder=binder;
        this.activity=activity;
    }
}
