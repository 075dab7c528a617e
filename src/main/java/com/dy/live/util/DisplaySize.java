/*
 * Reads the width and height in pixels from the context resources' display metrics and returns
 * them as one pair.
 */
package com.dy.live.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

/**
 * The screen size in pixels.
 */
public class DisplaySize {

    /**
     * first is the width, second the height.
     */
    public static Pair<Integer, Integer> getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Pair<Integer, Integer>(metrics.widthPixels, metrics.heightPixels);
    }
}
