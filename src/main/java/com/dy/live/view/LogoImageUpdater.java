/*
 * Runnable that sets the owner's logo image to the recording drawable when doing is true and to
 * the normal logo otherwise.
 */
package com.dy.live.view;

import com.dy.live.R;

class LogoImageUpdater implements Runnable {
    final LogoFloatView owner;
    final boolean doing;

    LogoImageUpdater(LogoFloatView logoFloatView, boolean pDoing) {
        owner = logoFloatView;
        doing = pDoing;
    }

    @Override
    public void run() {
        if (doing) {
            owner.logoImage.setImageResource(R.drawable.l_logo_doing);
        } else {
            owner.logoImage.setImageResource(R.drawable.l_logo);
        }
    }
}
