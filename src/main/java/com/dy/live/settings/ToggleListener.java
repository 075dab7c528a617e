/*
 * Saves the recording toggle into the fragment's settings, 0 for on and 1 for off, shows a saved
 * toast, and shows or hides the storage and save-path rows to match.
 */
package com.dy.live.settings;

import android.view.View;

import com.dy.live.R;
import com.dy.live.util.UIUtils;
import com.zcw.togglebutton.ToggleButton;

class ToggleListener implements ToggleButton.OnToggleChanged{
    final CameraSettingsFragment fragment;

    ToggleListener(CameraSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onToggle(boolean isOn) {
        if(isOn) {
            // Uses the fragment's cameraSettings and layouts, which onCreateView sets before the
            // toggle can fire.
            fragment.cameraSettings.setRecorderCameraToggle(0);
            UIUtils.showCenteredToast(fragment.getActivity(), fragment.getResources().getString(R.string.toast_settings_save_success));
            fragment.storageLayout.setVisibility(View.VISIBLE);
            fragment.savePathLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.cameraSettings.setRecorderCameraToggle(1);
            UIUtils.showCenteredToast(fragment.getActivity(), fragment.getResources().getString(R.string.toast_settings_save_success));
            fragment.storageLayout.setVisibility(View.GONE);
            fragment.savePathLayout.setVisibility(View.GONE);
        }

    }
}
