/*
 * Empties the camera activity's chat list and refreshes its adapter, doing nothing while either
 * the list or the adapter is still null.
 */
package com.dy.live;

class ClearDanmuRunnable implements Runnable {
    final RecorderCameraActivity activity;

    ClearDanmuRunnable(RecorderCameraActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.danmuList != null && this.activity.danmuAdapter != null) {
            this.activity.danmuList.clear();
            this.activity.danmuAdapter.notifyDataSetChanged();
        }
    }
}
