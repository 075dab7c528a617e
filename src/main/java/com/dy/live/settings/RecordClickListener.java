/*
 * Sends clicks on the start button to startRecorder, which picks the recorder activity from the
 * platform version checks.
 */
package com.dy.live.settings;

import android.view.View;

class RecordClickListener implements View.OnClickListener{
    final CameraSettingsFragment fragment;

    RecordClickListener(CameraSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startRecorder();
    }
}
