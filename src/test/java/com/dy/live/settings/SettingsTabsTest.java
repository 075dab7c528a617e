/*
 * Logs in through Host, then works the main screen's pager tabs as a user would and checks both
 * what the tab shows and what ConfigManager saved. The actions are picking list values, toggling
 * recording, choosing a save folder in the file picker and pressing the start buttons. The helpers
 * find a tab's view by the tag format FragmentPagerAdapter uses ("android:switcher:" + pager id +
 * ":" + page), read TextViews, and open a list's dialog to read its OptionAdapter items. Each
 * action is followed by a Host.settle call before its results are checked.
 */
package com.dy.live.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dy.live.LoginActivity;
import com.dy.live.MainActivity;
import com.dy.live.R;
import com.dy.live.adapter.OptionAdapter;
import com.dy.live.core.ConfigManager;
import com.zcw.togglebutton.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.bartwell.exfilepicker.ExFilePickerActivity;
import standin.Host;
import standin.MediaHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera (page 0) and screen (page 1) settings tabs of the main screen, after a login. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabsTest {
    /**
     * Toast text expected after every change the tabs save.
     */
    private static final String SAVED = "设置已保存";
    private static ConfigManager cfg() {
        return ConfigManager.getInstance();
    }

    /** Logs in as a user would and returns the main screen; with cameras, the device has two. */
    private static MainActivity open(boolean cameras) {
        // This is set before Host.login, so the setting is already in place while the main screen
        // starts.
        MediaHost.withCameras = cameras;
        Activity main = Host.login("streamer", "streamer123");
        Host.settle(500);
        // The cast throws ClassCastException if the login ends on any screen other than
        // MainActivity.
        return (MainActivity) main;
    }

    private static View tab(FragmentActivity main, int page) {
        // The fragment exists only once the pager has created that page, and its view is null
        // before that. This is why callers settle before calling this.
        return main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page).getView();
    }

    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /** Opens a tab's list, returns the values it offers and picks the one shown as value. */
    private static List<Object> pick(MainActivity main, int page, int spinner, String value) {
        // The toast shadow is reset so that a toast left over from an earlier pick cannot satisfy
        // the SAVED check below.
        ShadowToast.reset();
        tab(main, page).findViewById(spinner).performClick();
        Host.settle(100);
        // The click opens a dialog whose R.id.list holds the choices. Items are read through
        // OptionAdapter.getItemAt, so the returned list holds the adapter's values: Integers for
        // rates and Strings for sizes, as the camera test shows.
        ListView list = (ListView) Host.dialog().findViewById(R.id.list);
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            items.add(((OptionAdapter) list.getAdapter()).getItemAt(i));
        }
        // This clicks the first row whose text contains value. If one value occurs inside another,
        // such as "15" inside "150", whichever row comes first is picked.
        shadowOf(list).clickFirstItemContainingText(value);
        Host.settle(100);
        assertEquals(SAVED, Host.toast());
        // After the pick, the list's own TextView on the tab must show the chosen text.
        assertEquals(value, text(tab(main, page), spinner));
        return items;
    }

    @Test
    public void eachListSavesItsChoiceAndShowsItWhenTheTabOpensNext() {
        MainActivity main = open(true);
        // ids and each row of values line up by index. Row 0 is for page 0 and row 1 for page 1.
        int[] ids = {R.id.spBps, R.id.spFPS, R.id.spResolution, R.id.spStorageLeft};
        String[][] values = {{"800", "15", "640x360", "500"}, {"2000", "20", "854x480", "1000"}};
        for (int page = 0; page < 2; page++) {
            for (int i = 0; i < 4; i++) {
                pick(main, page, ids[i], values[page][i]);
            }
        }
        // A resolution pick is saved as two numbers: "640x360" gives width 640 and height 360.
        // That is why four picks per page give five saved values.
        assertEquals(Arrays.asList(800, 15, 640, 360, 500), Arrays.asList(cfg().getCameraBps(),
                cfg().getCameraFps(), cfg().getCameraWidth(), cfg().getCameraHeight(), cfg().getMinCameraStorage()));
        assertEquals(Arrays.asList(2000, 20, 854, 480, 1000), Arrays.asList(cfg().getScreenBps(),
                cfg().getScreenFps(), cfg().getScreenWidth(), cfg().getScreenHeight(), cfg().getMinScreenStorage()));
        // A new MainActivity has fresh views, so its tabs can only show these values by reading
        // them back from what was saved.
        MainActivity again = Host.launch(MainActivity.class);
        Host.settle(500);
        for (int page = 0; page < 2; page++) {
            for (int i = 0; i < 4; i++) {
                assertEquals(values[page][i], text(tab(again, page), ids[i]));
            }
        }
    }

    @Test
    public void cameraTabOffersTheDeviceCameraSizesAndRates() {
        MainActivity main = open(true);
        // The tab reads the front camera (MediaHost's): 640x360 and 960x540 at 15 and 25 fps.
        assertEquals(Arrays.asList("640x360", "960x540"), pick(main, 0, R.id.spResolution, "960x540"));
        // Rates come back as Integers while sizes come back as Strings, so the expected list holds
        // 15 and 25 rather than "15" and "25".
        assertEquals(Arrays.asList(15, 25), pick(main, 0, R.id.spFPS, "15"));
    }

    @Test
    public void recordingToggleShowsFolderAndStorageRowsAndIsSaved() {
        MainActivity main = open(true);
        for (int page = 0; page < 2; page++) {
            // Two rounds per tab check both directions of the toggle, whatever state it starts in.
            for (int round = 0; round < 2; round++) {
                View tab = tab(main, page);
                // on is the state the click should produce, which is the opposite of the toggle's
                // state before the click.
                boolean on = !((ToggleButton) tab.findViewById(R.id.toggle_recorder_video)).isToggleOn();
                tab.findViewById(R.id.toggle_recorder_video).performClick();
                int visible = on ? View.VISIBLE : View.GONE;
                assertEquals(visible, tab.findViewById(R.id.savePathLayout).getVisibility());
                assertEquals(visible, tab.findViewById(R.id.storageLayout).getVisibility());
                int saved = page == 0 ? cfg().getRecorderCameraToggle() : cfg().getRecorderScreenToggle();
                // The saved flag runs opposite to the toggle: switching on saves 0 and switching
                // off saves 1.
                assertEquals(on ? 0 : 1, saved);
                assertEquals(SAVED, Host.toast());
            }
        }
    }

    @Test
    public void longPressOnFolderOpensPickerAndTheChosenFolderIsSavedAndShown() {
        MainActivity main = open(true);
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        for (int page = 0; page < 2; page++) {
            tab(main, page).findViewById(R.id.tv_save_path).performLongClick();
            Intent request = shadowOf(main).getNextStartedActivity();
            // The long click only records the picker Intent. The test launches
            // ExFilePickerActivity with that same Intent, clicks "选择" in it, and then hands the
            // picker's result back to main through receiveResult.
            Activity picker = Host.launch(ExFilePickerActivity.class, request);
            Host.click(picker, "选择");
            shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(),
                    shadowOf(picker).getResultIntent());
            Host.settle(100);
            // The folder the picker returns must match the external storage root both on the tab
            // and in the saved path for that page.
            assertEquals(dir, text(tab(main, page), R.id.tv_save_path));
            assertEquals(dir, page == 0 ? cfg().getCameraSavePath() : cfg().getScreenSavePath());
        }
    }

    @Test
    public void startButtonsOpenTheCameraScreenByApiLevelAndTheScreenStream() {
        MainActivity main = open(true);
        assertEquals("com.dy.live.RecorderCameraActivity18", start(main, 0));
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field, so it is changed through ReflectionHelpers. It is
        // restored in finally so that a failed assertion cannot leave level 17 in place for the
        // screen-tab check.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 17);
        try {
            assertEquals("com.dy.live.RecorderCameraActivity16", start(main, 0));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("com.dy.live.RecorderScreenActivity", start(main, 1));
    }

    private static String start(MainActivity main, int page) {
        tab(main, page).findViewById(R.id.fire).performClick();
        // If the click started no activity, getNextStartedActivity gives null and this line
        // throws.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutUsableCameraTheErrorDialogShowsAndItsConfirmLogsOut() {
        MainActivity main = open(false);
        // Cameras are turned back on only after the main screen has been built without them, so
        // the error dialog checked below comes from that start.
        MediaHost.withCameras = true;
        // The screen's content is also the assertion message, so a failure shows what the screen
        // held.
        assertTrue(Host.screen(main), Host.screen(main).contains(main.getString(R.string.dialog_camera_open_error)));
        // Confirming the dialog must both finish MainActivity and start LoginActivity.
        Host.click(main, main.getString(R.string.dialog_yes));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
