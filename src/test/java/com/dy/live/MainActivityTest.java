/*
 * Checks the main screen after a real login through Host: the room title and avatar loaded from
 * the API server, title editing round-tripped to the server, tab switching, logout and exit, an
 * account without a room, and the upgrade offer. open() waits until the title text is filled,
 * which marks the room data as loaded before any test touches the screen. The API server's offered
 * version is set back to 1.0 after every test, so the update dialog only appears in the test that
 * asks for a newer one.
 */
package com.dy.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.dy.lib.upgrade.servers.DouyuUpgradeService;
import com.dy.live.core.DataLoader;
import com.dy.live.core.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity open() {
        // Host.login returns the activity that the login started; for the streamer account this is
        // MainActivity, so the cast holds.
        MainActivity main = (MainActivity) Host.login("streamer", "streamer123");
        assertTrue(Host.settleUntil(() -> main.txtRoomName.getText().length() > 0));
        return main;
    }

    @After
    public void restore() {
        // Resets the offered version so that the next test starts with no update pending.
        Host.api.setUpdateVersion("1.0", false);
    }

    @Test
    public void roomTitleAndAvatarShownAndNoUpdateOffered() {
        MainActivity main = open();
        assertEquals(Host.api.roomName("streamer"), main.txtRoomName.getText().toString());
        assertTrue(Host.settleUntil(() -> main.imgAvatar.getDrawable() instanceof BitmapDrawable));
        assertNull(Host.dialog());
    }

    @Test
    public void changeTitleKeptByServerAndEmptyOneRefused() {
        MainActivity main = open();
        Host.click(main, "txtRoomName");
        // Clicking the title opens the editor prefilled with the current title.
        assertEquals(main.txtRoomName.getText().toString(), main.edtRoomName.getText().toString());
        Host.type(main, "edtRoomName", "新标题");
        Host.click(main, "btnChangeTitle");
        assertTrue(Host.settleUntil(() -> "新标题".contentEquals(main.txtRoomName.getText())));
        assertEquals("新标题", Host.api.roomName("streamer"));
        Host.click(main, "txtRoomName");
        // An empty title must be refused: the failure toast appears, and both the shown title and
        // the server's copy keep the previous value.
        Host.type(main, "edtRoomName", "");
        Host.click(main, "btnChangeTitle");
        assertTrue(Host.settleUntil(() -> "修改标题失败".equals(Host.toast())));
        assertEquals("新标题", main.txtRoomName.getText().toString());
        assertEquals("新标题", Host.api.roomName("streamer"));
    }

    @Test
    public void accountWithoutRoomIsToldAndLoggedOut() {
        // newbie logs in but has no room, so the main screen shows a notice whose confirm button
        // leads back to the login screen.
        Activity main = Host.login("newbie", "newbie123");
        assertTrue(Host.settleUntil(() -> Host.find(main, "该帐号还没有开通直播间") != null));
        Host.click(main, "确定");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchPages() {
        MainActivity main = open();
        Host.click(main, "txtScreenSettings");
        assertEquals(1, main.viewPager.getCurrentItem());
        Host.click(main, "txtCameraSettings");
        assertEquals(0, main.viewPager.getCurrentItem());
    }

    @Test
    public void logoutReturnsToLoginWithSessionCleared() {
        MainActivity main = open();
        Host.click(main, "btnLogout");
        Host.click(main, "确定");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // After logout the stored username preference reads as the empty string, not null.
        assertEquals("", UserSession.getInstance().getPreference("username"));
        assertFalse(DataLoader.getInstance().isReady());
    }

    @Test
    public void exitFinishesAndClearsSession() {
        MainActivity main = open();
        Host.click(main, "btnExit");
        Host.click(main, "确定");
        assertTrue(main.isFinishing());
        assertFalse(DataLoader.getInstance().isReady());
    }

    @Test
    public void newerVersionIsDownloadedAndOffered() {
        // Unlike the other tests here, this one starts the servers itself before asking for
        // version 2.0, so the offer is made as the main screen opens.
        Host.startServers();
        Host.api.setUpdateVersion("2.0", false);
        Activity main = open();
        assertTrue(Host.toast(), Host.settleUntil(() -> Host.find(main, "发现新版本") != null));
        Host.click(main, "立即下载");
        // The download button starts a service. The test builds that service from the same intent
        // and runs one start command by hand, because Robolectric does not run started services on
        // its own.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        DouyuUpgradeService service = Robolectric.buildService(DouyuUpgradeService.class, download)
                .create().startCommand(0, 1).get();
        assertTrue(Host.settleUntil(() -> shadowOf(service).peekNextStartedActivity() != null));
        Intent install = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent points at the downloaded file, which must be exactly 64 × 1024 =
        // 65536 bytes long, so the whole body was written.
        assertEquals(64 * 1024, new File(install.getData().getPath()).length());
    }
}
