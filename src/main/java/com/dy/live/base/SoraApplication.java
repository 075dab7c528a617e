/*
 * Holds process-wide state and routes UI feedback to the main thread. onCreate sets up logging,
 * the crash handler, the danmaku client, the static instance and a watermark bitmap, and
 * getInstance returns null before that runs. Each show or dismiss method checks whether it runs on
 * the main looper and acts directly or posts to mainHandler. Static fields such as networkType and
 * currentStatus are shared by every caller; networkType is written by BaseActivity's receiver.
 */
package com.dy.live.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dy.lib.crash.CrashHandler;
import com.dy.live.R;
import com.dy.live.bean.RoomBean;
import com.dy.live.core.ConfigManager;
import com.dy.live.util.UIUtils;
import com.evmeto.lib.log.LogHelper;
import com.evmeto.lib.util.activity.AppActivityManager;
import com.evmeto.lib.util.antidebug.AntiDebugChecker;
import com.evmeto.lib.xdanmuku.client.DanmukuClient;

import java.util.UUID;

public class SoraApplication extends Application {

    public static final boolean DEBUG = false;
    public static boolean downloadingUpdate;
    /**
     * Static, so setCurrentStatus and getCurrentStatus share one value across the process even
     * though they are instance methods.
     */
    public static int currentStatus;
    public static boolean initialized = false;
    /**
     * 0 means no known network; BaseActivity's receiver sets NETWORK_WIFI, NETWORK_MOBILE or 0.
     */
    public static int networkType = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final float RATIO_LARGE = 0.81f;
    public static final float RATIO_MEDIUM = 0.59f;
    public static final float RATIO_SMALL = 0.56f;
    public static final float RATIO_MINIMAL = 0.16f;

    private static SoraApplication instance;
    public RoomBean room;
    public Bitmap watermark;

    private Handler mainHandler = new AppHandler(this);
    /**
     * Assigned only in onCreate, and only while still null; getDanmakuText and getDanmukuClient
     * see null until then.
     */
    private static DanmukuClient danmukuClient = null;
    public void setCurrentStatus(int currentStatus) {
        SoraApplication.currentStatus = currentStatus;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public RoomBean getRoom() {
        return room;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }

    public static DanmukuClient getDanmukuClient() {
        return danmukuClient;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogHelper.init(this);
        AntiDebugChecker.getInstance().killIfDebugged(this);
        if (danmukuClient == null) {
            danmukuClient = DanmukuClient.getInstance(this);
        }
        // 初始化CrashHandler
        CrashHandler.getInstance().init(getApplicationContext());
        // instance must be set before the next statement, which reads resources through
        // getInstance().
        instance = this;
        watermark = BitmapFactory.decodeResource(getInstance().getResources(), R
                .drawable.l_watermark2);
    }

    public static SoraApplication getInstance() {
        return instance;
    }

    /**
     * danmukuClient is null until onCreate has run.
     */
    public String getDanmakuText(int ackLength) {
        return danmukuClient.getPacket(ackLength);
    }

    /**
     * Needs onCreate to have run, since it dereferences getInstance(). It recycles the watermark
     * only if it exists and is not already recycled, releases the danmaku client, then asks
     * AppActivityManager to exit, passing downloadingUpdate.
     */
    public static void release(Context context) {
        LogHelper.release();
        if (getInstance().watermark != null && !getInstance().watermark.isRecycled()) {
            getInstance().watermark.recycle();
        }
        DanmukuClient.getInstance(instance).release();
        AppActivityManager.getInstance().exitApp(context, downloadingUpdate);
    }

    public static void finishAllExcept(Class<?> clazz) {
        AppActivityManager.getInstance().finishAllExcept(clazz);
    }

    public String getOrCreateUuid() {
        String uuid = ConfigManager.getInstance().getDeviceUuid();
        // A missing or empty stored value makes a new random UUID, saved through ConfigManager so
        // a later call can read it back instead of creating another.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            ConfigManager.getInstance().setDeviceUuid(uuid);
        }
        return uuid;
    }

    public void showToast(String text) {
        // Same pattern for every show and dismiss method below. On the main looper the UIUtils
        // call runs at once. From any other thread a runnable is posted to mainHandler and runs
        // later, so the caller does not wait; the shown runnables, such as ShortToastRunnable,
        // make the same UIUtils call.
        if (getMainLooper() == Looper.myLooper()) {
            UIUtils.showCenteredToast(getBaseContext(), text);
        } else {
            mainHandler.post(new ShortToastRunnable(this, text));
        }
    }

    public void showLongToast(String text) {
        if (getMainLooper() == Looper.myLooper()) {
            UIUtils.showToast(getBaseContext(), text);
        } else {
            mainHandler.post(new LongToastRunnable(this, text));
        }
    }

    public void showAlert(Activity activity, String title, String msg) {
        if (getMainLooper() == Looper.myLooper()) {
            UIUtils.showWarningDialog(activity, title, msg);
        } else {
            mainHandler.post(new ActivityAlertRunnable(this, activity, title, msg));
        }
    }

    public void showNotice(Activity activity, String title, String msg) {
        if (getMainLooper() == Looper.myLooper()) {
            UIUtils.showErrorDialog(activity, title, msg);
        } else {
            mainHandler.post(new ActivityNoticeRunnable(this, activity, title, msg));
        }
    }

    public void showPrompt(Activity activity, String title, String msg) {
        if (getMainLooper() == Looper.myLooper()) {
            UIUtils.showProgressDialog(activity, title, msg);
        } else {
            mainHandler.post(new ActivityPromptRunnable(this, activity, title, msg));
        }
    }

    public void showDialog(Activity activity, int type, String title, String content,
                           String left, String right, UIUtils.DialogCallback callback) {
        if (getMainLooper() == Looper.myLooper()) {
            UIUtils.showDialog(activity, type, title, content, left, right, callback);
        } else {
            mainHandler.post(new ShowDialogRunnable(this, activity, type, title, content, left,
                    right, callback
            ));
        }
    }

    public void dismissDialog() {
        if (getMainLooper() == Looper.myLooper()) {
            UIUtils.dismissDialog();
        } else {
            mainHandler.post(new CleanupTask(this));
        }
    }

}
