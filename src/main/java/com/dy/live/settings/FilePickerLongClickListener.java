/*
 * Opens a file picker when the save-path text is long-pressed, and routes the picked result back
 * to SettingsFragment.
 */
package com.dy.live.settings;

import android.content.Intent;
import android.view.View;

import com.evmeto.lib.log.LogHelper;

import ru.bartwell.exfilepicker.ExFilePickerActivity;

class FilePickerLongClickListener implements android.view.View.OnLongClickListener {

    final SettingsFragment fragment;

    FilePickerLongClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        LogHelper.error("ZC_JAVA_SettingsScreenFragment", "click");
        // The activity is started through the fragment so the result comes back to the fragment
        // rather than only to its activity.
        Intent intent = new Intent(fragment.getActivity(), ExFilePickerActivity.class);
        intent.putExtra("DisableNewFolderButton", true);
        intent.putExtra("OnlyOneItem", true);
        intent.putExtra("DisableSortButton", true);
        intent.putExtra("EnableCancelButton", true);
        intent.putExtra("ViewType", 2);
        // request code matched in SettingsFragment.onActivityResult
        fragment.startActivityForResult(intent, SettingsFragment.REQUEST_PICK_PATH);
        // Returning false leaves the long click unconsumed, so the view may still handle it as a
        // normal click.
        return false;
    }
}
