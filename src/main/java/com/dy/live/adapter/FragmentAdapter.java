/*
 * Serves a list of fragments to a view pager; a null list gives zero pages and a null fragment for
 * any position.
 */
package com.dy.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter {

    /**
     * 保存的fragment列表
     */
    private ArrayList<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm ,ArrayList<Fragment> mList) {
        super(fm);
        fragments = mList;
    }

    @Override
    public int getCount() {
        return fragments!=null?fragments.size():0;
    }

    @Override
    public Fragment getItem(int position) {
        // A non-null list still throws for a position outside 0 to size-1.
        return fragments!=null?fragments.get(position):null;
    }
}
