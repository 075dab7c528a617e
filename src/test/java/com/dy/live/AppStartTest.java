/*
 * Robolectric test that runs the app on the JVM. It checks that the application object is a
 * SoraApplication, then launches LoginActivity through Host and checks that the rendered screen
 * text shows both input fields and the login button.
 */
package com.dy.live;

import static org.junit.Assert.assertTrue;

import com.dy.live.base.SoraApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsOnTheLoginScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SoraApplication);
        String screen = Host.screen(Host.launch(LoginActivity.class));
        // Each check passes the whole screen text as its failure message, so a mismatch shows what
        // was rendered.
        assertTrue(screen, screen.contains("field edtUsername: (用户名)"));
        assertTrue(screen, screen.contains("field edtPassword: (密码)"));
        assertTrue(screen, screen.contains("button btnLogin: 登录"));
    }
}
