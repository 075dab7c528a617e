/*
 * Saves the screen-recording switch and shows or hides the fragment's storage and save-path rows
 * to match, confirming with a toast.
 */
package com.dy.live.settings;

import android.view.View;

import com.dy.live.R;
import com.dy.live.util.UIUtils;
import com.zcw.togglebutton.ToggleButton;

class RecorderToggleListener implements ToggleButton.OnToggleChanged {

    final SettingsFragment fragment;

    RecorderToggleListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onToggle(boolean isOn) {
        // The stored value is inverted: 0 means recording on and 1 means off, the same encoding
        // SettingsFragment.refreshViews reads back.
        if (isOn) { // 打开
            fragment.settings.setRecorderScreenToggle(0);
            fragment.storageLayout.setVisibility(View.VISIBLE);
            fragment.savePathLayout.setVisibility(View.VISIBLE);
            UIUtils.showCenteredToast(fragment.getActivity(), fragment.getResources().getString(R.string
                            .toast_settings_save_success)
            );
        } else {
            fragment.settings.setRecorderScreenToggle(1);
            UIUtils.showCenteredToast(fragment.getActivity(), fragment.getResources().getString(R.string
                            .toast_settings_save_success)
            );
            fragment.storageLayout.setVisibility(View.GONE);
            fragment.savePathLayout.setVisibility(View.GONE);
        }
    }
}
