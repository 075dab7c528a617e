/*
 * Reacts to user drags on any of the four beauty seek bars. It reads all four bars, stores the
 * values on the activity, pushes them to the camera preview filter, then posts a label refresh
 * through the activity handler.
 */
package com.dy.live;

import android.widget.SeekBar;

class BeautySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final RecorderCameraActivity activity;

    BeautySeekBarListener(RecorderCameraActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes made from code arrive with fromUser false and are ignored, so they
        // neither set beautyChanged nor touch the filter.
        if(fromUser) {
            this.activity.beautyChanged = true;
            int red_value = this.activity.seekBarBeautyR.getProgress();
            int green_value = this.activity.seekBarBeautyG.getProgress();
            int blue_value = this.activity.seekBarBeautyB.getProgress();
            int alpha_value = this.activity.seekBarBeautyA.getProgress();
            this.activity.beautyR = red_value;
            this.activity.beautyG = green_value;
            this.activity.beautyB = blue_value;
            this.activity.beautyA = alpha_value;
            // With no preview yet, the values are still stored on the activity and the labels
            // still updated.
            if(this.activity.cameraPreview != null) {
                this.activity.cameraPreview.setFilterValues(new int[]{red_value, green_value, blue_value, alpha_value});
            }

            this.activity.handler.post(new BeautyValueUpdateRunnable(this, red_value, green_value, blue_value, alpha_value));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
