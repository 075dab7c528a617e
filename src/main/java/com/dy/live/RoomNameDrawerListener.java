/*
 * Keeps MainActivity's room-name editor in step with the drawer. Opening the drawer copies the
 * current title from txtRoomName into edtRoomName as text and hint, focuses it with the cursor at
 * the end and forces the soft keyboard. Closing it hides the keyboard and clears the text, and
 * slide and state changes are ignored.
 */
package com.dy.live;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class RoomNameDrawerListener implements DrawerLayout.DrawerListener {
    @Override
    public void onDrawerClosed(View drawerView) {
        activity.inputMethodManager.hideSoftInputFromWindow(
                drawerView.getWindowToken(), 0);
        activity.edtRoomName.setText("");
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // 打开房间名布局
        activity.edtRoomName.setHint(activity.txtRoomName.getText().toString());
        activity.edtRoomName.setText(activity.txtRoomName.getText().toString());
        activity.edtRoomName.requestFocus();
        // The cursor is placed after the copied title, so typing appends to it.
        activity.edtRoomName.setSelection(activity.edtRoomName.getText().length());
        activity.inputMethodManager.showSoftInput(activity.edtRoomName,
                InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
    final MainActivity activity;

    RoomNameDrawerListener(MainActivity activity)
    {
        this.activity = activity;
    }
}
