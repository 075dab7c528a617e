/*
 * Opens a file picker on a long press of the save-path text; the result goes back to the
 * fragment's onActivityResult, which stores the chosen path.
 */
package com.dy.live.settings;

import android.content.Intent;
import android.view.View;

import com.evmeto.lib.log.LogHelper;

import ru.bartwell.exfilepicker.ExFilePickerActivity;

class SavePathLongClickListener implements View.OnLongClickListener{
    final CameraSettingsFragment fragment;

    SavePathLongClickListener(CameraSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        LogHelper.error(TAG, "click");
        Intent intent = new Intent(fragment.getActivity(), ExFilePickerActivity.class);
        intent.putExtra("DisableNewFolderButton", true);
        intent.putExtra("OnlyOneItem", true);
        intent.putExtra("DisableSortButton", true);
        intent.putExtra("EnableCancelButton", true);
        intent.putExtra("ViewType", 2);
        // Started from the fragment so the result reaches its onActivityResult under the shared
        // request code of 0.
        fragment.startActivityForResult(intent, REQUEST_PICK_PATH);
        // Returning false leaves the long click unconsumed.
        return false;
    }

    private static final String TAG = "ZC_JAVA_SettingsCameraFragment";

    /**
     * 请求路径
     */
    private static final int REQUEST_PICK_PATH = 0;
}
