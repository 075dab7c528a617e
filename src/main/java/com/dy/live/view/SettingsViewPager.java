/*
 * ViewPager whose swiping can be turned off. While paging is disabled, both touch interception and
 * touch handling return false without calling the ViewPager logic, because of the short-circuit
 * &&. Touches then pass to the pages' children or parents instead.
 */
package com.dy.live.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SettingsViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public SettingsViewPager(Context context) {
        super(context);
    }

    public SettingsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagerEnable(boolean enable) {
        pagingEnabled = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }
}
