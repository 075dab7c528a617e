package com.dy.live;

import android.view.KeyEvent;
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
        // 6 is EditorInfo.IME_ACTION_DONE. Returning false for other actions lets the default
        // handling run.
        if(actionId == 6) {
            activity.doLogin();
        }
        else {
            handled = false;
        }

        return handled;
    }
}
