/*
 * Writes the four beauty values captured by BeautySeekBarListener into the activity's R, G, B and
 * A labels as percentages. It runs when posted on the activity handler.
 */
package com.dy.live;

import android.annotation.SuppressLint;

class BeautyValueUpdateRunnable implements Runnable {
    final BeautySeekBarListener owner;
    private final int red;
    private final int green;
    private final int blue;
    private final int alpha;

    BeautyValueUpdateRunnable(BeautySeekBarListener owner, int red, int green, int blue, int alpha) {
        super();
        this.owner = owner;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    @Override
    @SuppressLint(value = "SetTextI18n")
    public void run() {
        // The raw seek-bar progress is shown with a percent sign appended, so progress 40 reads
        // "40%" whatever the bar's maximum is.
        this.owner.activity.txtValueR.setText(this.red + "%");
        this.owner.activity.txtValueG.setText(this.green + "%");
        this.owner.activity.txtValueB.setText(this.blue + "%");
        this.owner.activity.txtValueA.setText(this.alpha + "%");
    }
}
