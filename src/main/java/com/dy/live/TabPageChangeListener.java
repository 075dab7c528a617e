/*
 * Swaps the focused and unfocused backgrounds of MainActivity's two tab labels when the ViewPager
 * selects a page. Index 0 highlights the camera tab on the left, and index 1 highlights the screen
 * tab on the right. Any other index leaves both backgrounds unchanged.
 */
package com.dy.live;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        if (index == 0) {
            activity.txtCameraSettings.setBackgroundResource(R.drawable.bg_tab_left_isfocus);
            activity.txtScreenSettings.setBackgroundResource(R.drawable.bg_tab_right_notfocus);
        } else if (index == 1) {
            activity.txtCameraSettings.setBackgroundResource(R.drawable.bg_tab_left_notfocus);
            activity.txtScreenSettings.setBackgroundResource(R.drawable.bg_tab_right_isfocus);
        }
    }
    final MainActivity activity;

    TabPageChangeListener(MainActivity activity)
    {
        this.activity = activity;
    }
}
