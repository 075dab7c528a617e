/*
 * Drives the login screen under Robolectric against the servers that Host starts before every
 * test, typing into named views and clicking named buttons through Host. A login counts as
 * successful when the next started activity is MainActivity and the UserSession and DataLoader
 * singletons hold the account's data. It counts as failed when a toast or dialog appears and no
 * activity is started. These singletons outlive a single test, so the third-party case puts its
 * changed open id back in a finally block.
 */
package com.dy.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dy.live.api.Md5Util;
import com.dy.live.core.DataLoader;
import com.dy.live.core.UserSession;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private LoginActivity login;

    @Before
    public void open() {
        Host.startServers();
        login = Host.launch(LoginActivity.class);
    }

    /**
     * Waits with settleUntil until any activity has been started, then checks that it is
     * MainActivity. The peek leaves the intent queued, so calling this again on the same activity
     * sees the same intent.
     */
    private boolean mainOpened() {
        return Host.settleUntil(() -> shadowOf(login).peekNextStartedActivity() != null)
                && MainActivity.class.getName().equals(
                        shadowOf(login).peekNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goodPasswordOpensMainAndStoresSession() {
        Host.type(login, "edtUsername", "streamer");
        Host.type(login, "edtPassword", "streamer123");
        Host.click(login, "btnLogin");
        assertTrue(mainOpened());
        assertEquals("streamer", UserSession.getInstance().getUsername());
        // The session stores the MD5 of the password rather than the typed text, so the expected
        // value goes through Md5Util.md5.
        assertEquals(Md5Util.md5("streamer123"), UserSession.getInstance().getPassword());
        assertEquals("小明主播", UserSession.getInstance().getNickname());
        assertTrue(DataLoader.getInstance().isReady());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        Host.type(login, "edtUsername", "streamer");
        Host.type(login, "edtPassword", "wrong");
        ((EditText) Host.find(login, "edtPassword")).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The current toast is passed as the assertion message, so a failure shows what was shown
        // instead.
        assertTrue(Host.toast(), Host.settleUntil(() -> "用户名或密码错误".equals(Host.toast())));
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void qqAndWeixinLoginOfKnownUser() {
        Host.click(login, "btnQqLogin");
        assertTrue(mainOpened());
        // A fresh LoginActivity is launched because mainOpened on the old one would still see the
        // intent that the first login queued.
        login = Host.launch(LoginActivity.class);
        Host.click(login, "btnWeixinLogin");
        assertTrue(mainOpened());
        assertEquals("streamer", UserSession.getInstance().getUsername());
    }

    @Test
    public void thirdPartyUserWithoutAccountGetsNoRoomDialog() {
        // Sets an open id for which the server knows no account; the finally block restores the id
        // that the QQ-button test maps to streamer, so later tests log in as before.
        UMSocialService.setOpenid(SHARE_MEDIA.QQ, "qq-openid-unknown");
        try {
            Host.click(login, "btnQqLogin");
            assertTrue(Host.settleUntil(() -> Host.dialog() != null
                    && Host.find(login, login.getString(R.string.dialog_no_room_error)) != null));
            assertNull(shadowOf(login).peekNextStartedActivity());
        } finally {
            UMSocialService.setOpenid(SHARE_MEDIA.QQ, "qq-openid-streamer");
        }
    }
}
