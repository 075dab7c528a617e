package com.dy.live.base;

import com.dy.live.util.UIUtils;

/**
 * Posted by SoraApplication.showLongToast when it is called off the main thread; shows the same
 * long toast.
 */
class LongToastRunnable implements Runnable {

    final SoraApplication me;
    final String text;

    LongToastRunnable(SoraApplication sorart, String s) {
        me = sorart;
        text = s;
    }

    @Override
    public void run() {
        UIUtils.showToast(me.getBaseContext(), text);
    }
}
