/*
 * Runnable whose run step dismisses a dialog through UIUtils.dismissDialog, keeping the
 * application it was given in a field.
 */
package com.dy.live.base;

import com.dy.live.util.UIUtils;

class CleanupTask implements Runnable {
    final SoraApplication application;

    CleanupTask(SoraApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        UIUtils.dismissDialog();
    }
}
