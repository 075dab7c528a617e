/*
 * Lets the IME Done key on a login field start the login by calling LoginActivity.doLogin, and
 * reports the event as handled only for that action.
 */
package com.dy.live;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        boolean handled = true;
        // Returning false for other actions lets the default handling run.
        if(actionId == EditorInfo.IME_ACTION_DONE) {
            activity.doLogin();
        }
        else {
            handled = false;
        }

        return handled;
    }
}
