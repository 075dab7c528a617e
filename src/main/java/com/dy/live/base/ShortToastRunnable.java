package com.dy.live.base;

import com.dy.live.util.UIUtils;

/**
 * Posted by SoraApplication.showToast when it is called off the main thread; shows the same
 * centered short toast.
 */
class ShortToastRunnable implements Runnable {

    final SoraApplication me;
    final String text;

    ShortToastRunnable(SoraApplication sorart, String s) {
        me = sorart;
        text = s;
    }

    @Override
    public void run() {
        UIUtils.showCenteredToast(me.getBaseContext(), text);
    }
}
