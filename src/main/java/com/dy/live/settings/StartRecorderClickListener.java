package com.dy.live.settings;

import android.content.Intent;
import android.view.View;

import com.dy.live.RecorderScreenActivity;

/**
 * Start button handler; it opens RecorderScreenActivity without passing any extras.
 */
class StartRecorderClickListener implements android.view.View.OnClickListener {

    final SettingsFragment me;

    StartRecorderClickListener(SettingsFragment settingsfragment) {
        me = settingsfragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(me.getActivity(), RecorderScreenActivity.class);
            me.startActivity(intent);
    }
}
