/*
 * Opens the screen-recording activity when the settings screen's start button is tapped.
 */
package com.dy.live.settings;

import android.content.Intent;
import android.view.View;

import com.dy.live.RecorderScreenActivity;

class StartRecorderClickListener implements android.view.View.OnClickListener {

    final SettingsFragment fragment;

    StartRecorderClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // No extras are attached; each setting on the screen was already saved to ConfigManager
        // when it was picked.
        Intent intent = new Intent(fragment.getActivity(), RecorderScreenActivity.class);
            fragment.startActivity(intent);
    }
}
