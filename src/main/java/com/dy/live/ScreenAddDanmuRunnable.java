/*
 * Adds one spanned chat line to the screen activity's danmuMessages and refreshes danmuAdapter,
 * wrapped as a Runnable so it can be posted.
 */
package com.dy.live;

import android.text.Spanned;

import com.evmeto.lib.log.LogHelper;
import com.dy.live.util.LiveUtils;

class ScreenAddDanmuRunnable implements Runnable {
    final RecorderScreenActivity activity;
    private final Spanned content;

    ScreenAddDanmuRunnable(RecorderScreenActivity activity, Spanned content) {
        super();
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        // LiveUtils.removeLastItems is called with 100 before each add, so any trimming happens
        // before the new line is appended.
        LiveUtils.removeLastItems(this.activity.danmuMessages, 100);
        LogHelper.info("ZC_JAVA_RecorderScreenActivity", "post [addDanmuItem] content:" + content);
        this.activity.danmuMessages.add(this.content);
        this.activity.danmuAdapter.notifyDataSetChanged();
    }
}
