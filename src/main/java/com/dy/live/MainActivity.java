/*
 * Runs the streamer's main screen: a two-page ViewPager of camera and screen settings, a drawer
 * for editing the room title, and buttons to log out or exit. initData gets the shared services,
 * shows a loading prompt, and starts RoomInfoThread and the upgrade check. Results come back as
 * messages to handleMessage, which fills in the title and avatar or shows an error dialog. Logout
 * and exit both go through a confirm dialog whose callback clears the session.
 */
package com.dy.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.lib.upgrade.UpgradeChecker;
import com.dy.live.adapter.FragmentAdapter;
import com.dy.live.api.DyHttpApi;
import com.dy.live.base.BaseActivity;
import com.dy.live.bean.RoomBean;
import com.dy.live.core.UserSession;
import com.dy.live.settings.CameraSettingsFragment;
import com.dy.live.settings.SettingsFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * 主页面: the streamer's room (title and avatar), the title drawer, and the camera and screen
 * settings tabs.
 */
public class MainActivity extends BaseActivity {

    DyHttpApi httpApi;
    DrawerLayout drawerLayout;
    ViewPager viewPager;
    TextView txtCameraSettings;
    TextView txtScreenSettings;
    ImageView imgAvatar;
    EditText edtRoomName;
    TextView txtRoomName;
    InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // The order of the fragments sets the page numbers: camera settings is page 0 and
        // SettingsFragment is page 1, the two pages that onClick selects for the tabs.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new CameraSettingsFragment());
        fragments.add(new SettingsFragment());
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    protected void initData() {
        httpApi = DyHttpApi.getInstance();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // ImageLoader is one shared instance, so it is configured only the first time any screen
        // reaches this line.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        showPrompt(this, getStringById(R.string.dialog_loading_room), null);
        new RoomInfoThread(this, false).start();
        new UpgradeChecker(this).check();
    }

    @Override
    protected void initListeners() {
        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
        drawerLayout.setDrawerListener(new RoomNameDrawerListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtRoomName:
                drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.txtCameraSettings:
                // Passing false switches the page without the scroll animation.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.txtScreenSettings:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.btnChangeTitle:
                // The title is read before the drawer closes and is sent as typed, untrimmed and
                // possibly empty, to ChangeTitleTask on a new thread, off the UI thread.
                String title = edtRoomName.getText().toString();
                drawerLayout.closeDrawer(Gravity.START);
                new Thread(new ChangeTitleTask(this, title)).start();
                break;
            case R.id.btnLogout:
                showDialog(this, SweetAlertDialog.WARNING_TYPE, getStringById(R.string.hint), getStringById(R.string.dialog_logout),
                        getStringById(R.string.dialog_yes), getStringById(R.string.dialog_cancel),
                        new MainDialogCallback(this));
                break;
            // Exit confirms through MainExitDialogListener, which clears the session as logout
            // does but opens no login screen.
            case R.id.btnExit:
                showDialog(this, SweetAlertDialog.WARNING_TYPE, getStringById(R.string.hint), getStringById(R.string.dialog_exit),
                        getStringById(R.string.dialog_yes), getStringById(R.string.dialog_cancel),
                        new MainExitDialogListener(this));
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // For what 100, msg.obj must be a RoomBean; the avatar load starts here and
                // reports to AvatarImageLoadingListener.
                RoomBean room = (RoomBean) msg.obj;
                txtRoomName.setText(room.getName());
                ImageLoader.getInstance().loadImage(room.getAvatar(), new AvatarImageLoadingListener(this));
                break;
            case 101:
                // For what 101, msg.obj must be the new title as a String.
                txtRoomName.setText((String) msg.obj);
                break;
            case 604:
                // The no-room dialog passes null as its cancel text and reuses the logout dialog's
                // MainDialogCallback.
                showDialog(this, SweetAlertDialog.WARNING_TYPE, getStringById(R.string.dialog_title_hint),
                        getStringById(R.string.dialog_no_room_error), getStringById(R.string.dialog_yes),
                        null, new MainDialogCallback(this));
                break;
        }
    }

    public void logout() {
        // The session is cleared before LoginActivity starts, and finish keeps the back button
        // from returning to this screen.
        clearSession();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    void clearSession() {
        UserSession.getInstance().clearUser();
        // httpApi is set in initData, so initData must have run before this line.
        httpApi.setToken(null);
    }
}
