/*
 * Static helpers with no shared state. They cover text checks and emoticon replacement for chat
 * rows, comparison with the low preset, Android version tests, nearest-match search over camera
 * sizes and frame rates, and fitting one size inside another without changing its shape.
 */
package com.dy.live.util;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;

import com.dy.live.bean.Resolution;

import java.util.List;

/**
 * Small helpers shared by the live screens: text checks, version checks and size matching.
 */
public class LiveUtils {

    /** Emoticon codes as they arrive in chat text, e.g. "[emot:smile]". */
    private static final String EMOTICON_CODE = "\\[emot:[^\\]]*\\]";
    private static final String EMOTICON_TEXT = "[表情]";

    private static final String TEST_RTMP_URL = "rtmp://127.0.0.1/live/test";

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Drops the oldest entries, at the front, until one more fits under max.
     */
    public static void removeLastItems(List<?> list, int max) {
        // Five items with max 5 lose one and keep four. A max of 0 or below empties the list, and
        // the isEmpty check then ends the loop.
        while (!list.isEmpty() && list.size() >= max) {
            list.remove(0);
        }
    }

    /**
     * Emoticon codes are shown as a short text, since the list rows only show text.
     */
    public static String replaceEmoticons(String text) {
        if (text == null) {
            return "";
        }
        // replaceAll treats EMOTICON_CODE as a regular expression, so each "[emot:" up to the next
        // closing bracket becomes EMOTICON_TEXT.
        return text.replaceAll(EMOTICON_CODE, EMOTICON_TEXT);
    }

    /**
     * True when the setting is above the values recommended on a mobile network.
     */
    public static boolean isPreviewParamInvalid(int width, int height, int fps, int kbps) {
        RecorderParam.Preset low = RecorderParam.PRESET_LOW;
        // Area is compared, not each side. 1280x720 is above 640x360, while 480x480 has the same
        // area and passes when fps is at most 15 and kbps at most 500.
        return width * height > low.width * low.height || fps > low.fps || kbps > low.bitrate;
    }

    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isJellyBeanMr2OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * The size asked for if the camera has it, else the one nearest in width plus height (the
     * earlier one on a tie), as the camera views pick it. Null when there is none.
     */
    public static Resolution findPreviewSize(List<Camera.Size> sizes, int width, int height) {
        Camera.Size best = null;
        int bestDiff = 0;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // An exact match scores 0 and so wins. Asking for 1280x700 among 640x480 and
                // 1280x720 scores 860 and 20 and picks 1280x720.
                int diff = Math.abs(size.width - width) + Math.abs(size.height - height);
                if (best == null || diff < bestDiff) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        return best == null ? null : new Resolution(best);
    }

    /**
     * The value nearest to target (the earlier one on a tie), or 0 when there is none.
     */
    public static int findClosestValue(List<Integer> values, int target) {
        int best = 0;
        int bestDiff = 0;
        if (values != null) {
            for (Integer value : values) {
                int diff = Math.abs(value - target);
                // best also marks that nothing is chosen yet. [15, 30] with target 24 scores 9 and
                // 6 and gives 30; a null or empty list gives 0, which buildParam reads as an
                // error.
                if (best == 0 || diff < bestDiff) {
                    best = value;
                    bestDiff = diff;
                }
            }
        }
        return best;
    }

    public static String getTestRtmpUrl() {
        return TEST_RTMP_URL;
    }

    /**
     * The largest size with the window's shape that fits in the configured size.
     */
    public static Point fitSize(int configWidth, int configHeight, int windowWidth, int windowHeight) {
        // Config 1280x720 and window 1080x1920 give scales of 1.185 and 0.375. The smaller one
        // keeps both sides inside the config and gives 405x720.
        float scale = Math.min((float) configWidth / windowWidth, (float) configHeight / windowHeight);
        return new Point(Math.round(windowWidth * scale), Math.round(windowHeight * scale));
    }
}
