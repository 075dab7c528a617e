package com.dy.live.view;

class FocusShrinkRunnable implements Runnable {
    final FocusView owner;

    FocusShrinkRunnable(FocusView focusView) {
        owner = focusView;
    }

    @Override
    public void run() {
        owner.shrinkRect();
        // keep shrinking until the frame reaches its minimum width, then hide after a delay
        if (owner.focusRect != null && owner.focusRect.width() > FocusView.MIN_RECT_WIDTH) {
            // Starting at 200 and losing at least 4 per step, the loop ends within 25 posts, 3 ms
            // apart.
            owner.handler.postDelayed(owner.shrinkRunnable, 3L);
        } else {
            owner.pending = false;
            owner.handler.sendEmptyMessageDelayed(FocusView.MSG_HIDE, FocusView.HIDE_DELAY);
        }
    }
}
