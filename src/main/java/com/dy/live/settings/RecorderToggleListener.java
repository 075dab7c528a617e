package com.dy.live.settings;

import android.view.View;

import com.dy.live.R;
import com.dy.live.util.UIUtils;
import com.zcw.togglebutton.ToggleButton;

/**
 * Persists the recording toggle. On stores 0 and off stores 1, matching the mapping in
 * SettingsFragment.refreshViews. It also shows or hides the save-path and storage rows and
 * confirms with a toast.
 */
class RecorderToggleListener implements ToggleButton.OnToggleChanged {

    final SettingsFragment me;

    RecorderToggleListener(SettingsFragment settingsfragment) {
        me = settingsfragment;
    }

    @Override
    public void onToggle(boolean isOn) {
        if (isOn) { // 打开
            me.settings.setRecorderScreenToggle(0);
            me.storageLayout.setVisibility(View.VISIBLE);
            me.savePathLayout.setVisibility(View.VISIBLE);
            UIUtils.showCenteredToast(me.getActivity(), me.getResources().getString(R.string
                            .toast_settings_save_success)
            );
        } else {
            me.settings.setRecorderScreenToggle(1);
            UIUtils.showCenteredToast(me.getActivity(), me.getResources().getString(R.string
                            .toast_settings_save_success)
            );
            me.storageLayout.setVisibility(View.GONE);
            me.savePathLayout.setVisibility(View.GONE);
        }
    }
}
