/*
 * The host side of a run under Robolectric, shared by the start (Start) and the tests: it starts
 * the stand-in servers once per process on 127.0.0.1 and points the app at them through the
 * live.api.host setting, launches screens as the system would, lets the main looper and the
 * network settle, and reads what a screen shows or touches a view as a user would.
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static org.robolectric.Shadows.shadowOf;

public final class Host {
    public static ApiServer api;
    public static ChatServer chat;
    private static final String[][] SINGLETONS = {{"com.dy.live.core.ConfigManager", "instance"},
            {"com.dy.live.core.UserSession", "instance"}, {"com.dy.live.core.DataLoader", "instance"},
            {"com.dy.live.api.DyHttpApi", "INSTANCE"}};
    private static Object app;
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    private Host() {
    }

    /**
     * On a new test's device (Robolectric makes one a test), drops the app's singletons, so that
     * they don't keep the last device's storage, and its network and start state. startServers
     * and launch call it.
     */
    public static void fresh() {
        // A device starts each process with these statics empty, but Robolectric keeps the app's
        // classes loaded from test to test. So they are cleared by reflection whenever the
        // application object differs from the last one seen, which is once per test.
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            CONTROLLERS.clear();
            for (String[] field : SINGLETONS) {
                ReflectionHelpers.setStaticField(load(field[0]), field[1], null);
            }
            Class<?> sora = load("com.dy.live.base.SoraApplication");
            ReflectionHelpers.setStaticField(sora, "networkType", 0);
            ReflectionHelpers.setStaticField(sora, "initialized", false);
        }
    }

    /**
     * Starts the servers (once): the API stand-in on the port that live.api.host names (the pom
     * and start.sh set it), or on a free one that it then names.
     */
    public static synchronized void startServers() {
        fresh();
        if (api == null) {
            try {
                chat = new ChatServer();
                String host = System.getProperty("live.api.host", "");
                api = new ApiServer(host.isEmpty() ? 0 : java.net.URI.create(host).getPort());
                api.setChatAddress("127.0.0.1", chat.port());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("live.api.host", api.url());
        }
    }

    /** Logs in on the login screen as a user would; returns the main screen that opens. */
    public static Activity login(String user, String password) {
        startServers();
        Activity login = launch(loginScreen());
        type(login, "edtUsername", user);
        type(login, "edtPassword", password);
        click(login, "btnLogin");
        if (!settleUntil(() -> shadowOf(login).peekNextStartedActivity() != null)) {
            throw new IllegalStateException("login failed: " + toast());
        }
        return follow(login);
    }

    private static Class<? extends Activity> loginScreen() {
        return load("com.dy.live.LoginActivity").asSubclass(Activity.class);
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent());
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        fresh();
        MediaHost.install();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ScreenCapture.install();
        // As the system does, bindService creates the bound service and connects to it.
        System.setProperty("robolectric.bindRealServices", "true");
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * Runs the main looper for the given time, so that network replies and posted work land; its
     * clock follows the real one, so that delayed messages come due as they would on a device.
     */
    public static void settle(long millis) {
        // The main looper's clock moves only as far as this loop idles it, by the real time since
        // the last round. A 600 ms settle therefore takes about 30 rounds of 20 ms sleeps and may
        // end up to one round late.
        long last = System.currentTimeMillis();
        long end = last + millis;
        while (true) {
            long now = System.currentTimeMillis();
            ShadowLooper.idleMainLooper(now - last, java.util.concurrent.TimeUnit.MILLISECONDS);
            last = now;
            if (now >= end) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Runs the main looper until the condition holds or 15 s have passed; returns the condition. */
    public static boolean settleUntil(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            settle(20);
        }
        return done.getAsBoolean();
    }

    /**
     * The activity that the given one started last and that isn't running yet, launched; the
     * system's screen capture consent is answered instead (null then).
     */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        // Where a device shows the system's screen-capture consent and waits for the user, here
        // ScreenCapture.grant answers it at once and nothing is launched. Callers get null both
        // when nothing was started and when a consent was answered.
        if (ScreenCapture.isConsent(next)) {
            ScreenCapture.grant(from, next);
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return launch(type, next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Moves a screen that Host launched through its lifecycle: "pause", "stop", "resume"... */
    public static void lifecycle(Activity activity, String... steps) {
        ActivityController<?> c = CONTROLLERS.get(activity);
        for (String step : steps) {
            switch (step) {
                case "pause": c.pause(); break;
                case "stop": c.stop(); break;
                case "restart": c.restart(); break;
                case "resume": c.resume(); break;
                case "destroy": c.destroy(); break;
                default: throw new IllegalArgumentException(step);
            }
        }
    }

    /** The device joins a network of the given ConnectivityManager type, as the system tells. */
    public static void network(int type) {
        // Only the active NetworkInfo and the CONNECTIVITY_ACTION broadcast change here, not the
        // other ways a device reports a new network. The type name is set by reflection to WIFI
        // for TYPE_WIFI and to MOBILE for any other type.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type,
                0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName",
                type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(600);
    }

    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A view of the showing dialog or else of the activity, found by id name or by its text. */
    public static View find(Activity activity, String name) {
        return find(activity, name, true);
    }

    /**
     * The same; with the app in the background (not foreground) only its floating windows. A
     * field that has no id goes by the name "field".
     */
    public static View find(Activity activity, String name, boolean foreground) {
        Dialog d = foreground ? dialog() : null;
        View found = d == null ? null : find(d.getWindow().getDecorView(), name);
        for (View window : floatingWindows(activity)) {
            found = found != null ? found : find(window, name);
        }
        return found != null || !foreground ? found : find(activity.getWindow().getDecorView(), name);
    }

    private static View find(View view, String name) {
        if (!onScreen(view)) {
            return null;
        }
        if (name.equals(idName(view)) || view instanceof TextView
                && name.contentEquals(((TextView) view).getText())
                || view instanceof EditText && idName(view) == null && name.equals("field")) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View v = find(group.getChildAt(i), name);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The view found as find does; it must be shown. */
    public static View view(Activity activity, String name, boolean foreground) {
        View v = find(activity, name, foreground);
        if (v == null) {
            throw new IllegalArgumentException("no view shown as " + name);
        }
        return v;
    }

    public static void click(Activity activity, String name) {
        tap(view(activity, name, true));
    }

    /** A finger's tap: touch down and up at the view's centre, in its window. */
    public static void tap(View v) {
        touch(v, 0);
    }

    /** A long press: touch down, held past the long-press time, then up. */
    public static void hold(View v) {
        touch(v, ViewConfiguration.getLongPressTimeout() + 200);
    }

    private static void touch(View v, long held) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        View window = v.getRootView();
        // A real tap goes through the input system. Here one DOWN and one UP, with no MOVE between
        // them, go straight to the root view at the view's centre, and settle keeps the clock
        // running. A hold of the long-press timeout plus 200 ms thus lets a long-press callback
        // fire.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        settle(held);
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, x, y, 0));
        settle(300);
    }

    public static void type(Activity activity, String name, String text) {
        ((EditText) view(activity, name, true)).setText(text);
    }

    /** What the screen shows: the texts, hints and labels of the visible views, dialog on top. */
    public static String screen(Activity activity) {
        return screen(activity, true);
    }

    /** With the app in the background only its floating windows show. */
    public static String screen(Activity activity, boolean foreground) {
        StringBuilder out = new StringBuilder("== " + (foreground
                ? activity.getClass().getSimpleName() : "(the app in the background)") + "\n");
        if (foreground) {
            print(activity.getWindow().getDecorView(), out);
        }
        Dialog d = foreground ? dialog() : null;
        if (d != null) {
            out.append("-- dialog\n");
            print(d.getWindow().getDecorView(), out);
        }
        for (View window : floatingWindows(activity)) {
            out.append("-- floating window\n");
            print(window, out);
        }
        return out.toString();
    }

    /** The windows shown over other apps (the app's floating views). */
    public static List<View> floatingWindows(Context context) {
        List<View> windows = new ArrayList<>();
        ShadowWindowManagerImpl wm = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            if (v.isAttachedToWindow() && v.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) v.getLayoutParams()).type
                    >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
                windows.add(v);
            }
        }
        return windows;
    }

    /** Shown, and not laid out beside the screen (as a pager's other pages are). */
    private static boolean onScreen(View view) {
        return view.isShown() && (view.getWidth() == 0 || view.getGlobalVisibleRect(new Rect()));
    }

    private static void print(View view, StringBuilder out) {
        if (!onScreen(view)) {
            return;
        }
        String id = idName(view);
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            String kind = view instanceof EditText ? "field" : view.isClickable() ? "button" : "text";
            if (t.getText().length() > 0 || t.getHint() != null || id != null
                    || view instanceof EditText) {
                out.append(kind).append(id == null ? "" : " " + id).append(": ").append(t.getText());
                if (t.getHint() != null && t.getText().length() == 0) {
                    out.append("(").append(t.getHint()).append(")");
                }
                out.append('\n');
            }
        } else if (view instanceof ImageView && id != null) {
            out.append("image ").append(id).append('\n');
        } else if ((view.isClickable() || hearsTouches(view)) && id != null) {
            out.append("control ").append(id).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), out);
            }
        }
    }

    private static boolean hearsTouches(View view) {
        Object listeners = ReflectionHelpers.getField(view, "mListenerInfo");
        return listeners != null && ReflectionHelpers.getField(listeners, "mOnTouchListener") != null;
    }

    private static String idName(View view) {
        int id = view.getId();
        if (id == View.NO_ID || (id >>> 24) != 0x7f) {
            return null;
        }
        return view.getResources().getResourceEntryName(id);
    }
}
