/*
 * Appends one spanned chat line to the camera activity's danmuList and refreshes danmuAdapter,
 * wrapped as a Runnable so it can be posted.
 */
package com.dy.live;

import android.text.Spanned;

import com.evmeto.lib.log.LogHelper;
import com.dy.live.util.LiveUtils;

class AddDanmuRunnable implements Runnable {
    final RecorderCameraActivity activity;
    private final Spanned content;

    AddDanmuRunnable(RecorderCameraActivity activity, Spanned content) {
        super();
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        // LiveUtils.removeLastItems is called with 100 before each add, so any trimming happens
        // before the new line goes in.
        LiveUtils.removeLastItems(this.activity.danmuList, 100);
        LogHelper.info("ZC_JAVA_RecorderCameraActivity", "post [addDanmuItem] content:" + content);
        this.activity.danmuList.add(this.content);
        this.activity.danmuAdapter.notifyDataSetChanged();
    }
}
