/*
 * Runs screen capture as a bound service. A client binds, fetches the capture intent through
 * getCaptureIntent, then starts recording. The recording goes either straight to a given path, or
 * waits for DataLoader's RTMP list, which RtmpFetchThread turns into startRecorder and
 * startRecorderWithUrl. SoftRecorder encodes a VirtualDisplay mirrored into its surface and
 * reports through RecorderCallback, which starts the live and the per-second speed loop in
 * ServiceHandler. Float overlays are attached to the WindowManager under flags that guard every
 * add and remove, and the service stays in the foreground while the menu overlay is attached.
 */
package com.dy.live.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Pair;
import android.view.Gravity;
import android.view.Surface;
import android.view.WindowManager;

import com.dy.live.R;
import com.dy.live.RecorderScreenActivity;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.NameValue;
import com.dy.live.core.ConfigManager;
import com.dy.live.core.DataLoader;
import com.dy.live.services.aidl.ForScreenService;
import com.dy.live.services.aidl.ForScreenServiceCallback;
import com.dy.live.util.DisplaySize;
import com.dy.live.util.LiveUtils;
import com.dy.live.util.RecorderParam;
import com.dy.live.util.UIUtils;
import com.dy.live.view.FloatCameraView;
import com.dy.live.view.FloatDanmuView;
import com.dy.live.view.LogoFloatView;
import com.dy.live.view.SimpleDanmuView;
import com.evmeto.lib.log.LogHelper;
import live.Config;
import live.SoftRecorder;
import live.StatusListener;
import live.encoder.VideoEncoderCore;

import java.util.List;

/**
 * 录屏后台服务
 */

@SuppressLint("NewApi")
public class ScreenRecorderService extends Service {

    /**
     * Status codes sent through callback.onError. Not all are errors: the RTMP_READY, SPEED, VERIFY
     * and STARTED codes report progress.
     */
    public static final int STATUS_ERROR = 1;
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_RTMP_READY = 100;
    public static final int STATUS_STARTED = 2;
    public static final int STATUS_VERIFY_FAILED = 201;
    public static final int STATUS_SPEED = 101;
    public static final int STATUS_VERIFY_SUCCESS = 200;
    /**
     * Each is*Added flag is true while its view is attached to windowManager. The add methods skip
     * when it is already set, and the remove methods call removeView only when it is set, so
     * repeated calls never attach or detach a view twice.
     */
    private boolean isFloatMenuAdded;
    boolean isDanmuAdded;
    boolean isStatusAdded;
    boolean isCameraAdded;

    /**
     * Set by removeFloatMenuView for each overlay attached at that moment and cleared in
     * RecorderCallback.onStart; ShowFloatTask re-adds the danmu and camera views from
     * wasDanmuShown and wasCameraShown.
     */
    boolean wasFloatMenuShown;
    boolean wasDanmuShown;
    boolean wasCameraShown;

    /**
     * The message ServiceHandler handles every second.
     */
    static final int MSG_UPDATE_SPEED = 1;
    private static final String LOG_TAG = "ZC_JAVA_FxService";
    private static final int NOTIFICATION_ID = 17;
    /**
     * Delay between speed ticks; because of it, the difference getSpeedText computes is per
     * second.
     */
    static final long SPEED_INTERVAL_MS = 1000;
    private static boolean sRunning = false;

    /**
     * Obtained only in addFloatMenuView. The status, danmu and camera add methods use it, so the
     * menu must be added before any of them.
     */
    private WindowManager windowManager;
    private FloatCameraView floatCameraView;
    LogoFloatView floatMenuView;
    FloatDanmuView floatDanmuView;
    private SimpleDanmuView floatStatusView;
    /**
     * Set by getCaptureIntent and cleared by stopRecorder and release; both start methods return
     * early while it is null.
     */
    private MediaProjectionManager projectionManager;

    /**
     * Replaced in startRecording, kept when present in startVerifyRecording, and stopped and
     * cleared in stopRecorder.
     */
    private MediaProjection mediaProjection;
    public final ForScreenService.Stub binder = new ServiceStub(this);

    /**
     * Created with the thread that builds the service and uses that thread's looper; the speed
     * loop, ShowFloatTask and the tasks RecorderCallback posts all run on it.
     */
    Handler handler = new ServiceHandler(this);
    /**
     * Created in onCreate and set to null only by release, after which startRecorderWithUrl does
     * nothing and isRecording returns false.
     */
    SoftRecorder recorder;
    private boolean isForeground;
    private VirtualDisplay virtualDisplay;
    private Surface recorderSurface;
    DataLoader rtmpManager;
    /**
     * When true, startRecorderWithUrl takes size, fps and bitrate from RecorderParam.ScreenProfile
     * instead of ConfigManager.
     */
    private boolean useVideoPreset = false;
    /**
     * The single client callback, set by registerCallback. Each notify method skips it when it is
     * null, and prints then ignores a RemoteException.
     */
    ForScreenServiceCallback callback;
    int verifyCount = 0;
    String pendingMobile = null;
    /**
     * Previous getTimestamp value used by getSpeedText; reset to 0 in RecorderCallback.onStart.
     */
    long lastTotalBytes;

    /**
     * Attached to the recorder again on each startRecorderWithUrl.
     */
    private StatusListener recorderListener = new RecorderCallback(this);

    /**
     * Returns the service instance itself; onBind hands out binder, not an instance of this class.
     */
    public class LocalBinder extends Binder {
        public ScreenRecorderService getService() {
            return ScreenRecorderService.this;
        }
    }

    /**
     * All four float views are built with the application context, and no method here sets them
     * back to null.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LogHelper.info(LOG_TAG, "onCreate");
        floatMenuView = new LogoFloatView(getApplicationContext());
        floatDanmuView = new FloatDanmuView(getApplicationContext());
        floatStatusView = new SimpleDanmuView(getApplicationContext());
        floatCameraView = new FloatCameraView(getApplicationContext());
        isFloatMenuAdded = false;
        isDanmuAdded = false;
        isStatusAdded = false;
        // The shared DataLoader holds the RTMP list, current url and current id that later steps
        // read.
        rtmpManager = DataLoader.getInstance();
        recorder = new SoftRecorder();
    }

    /**
     * RecorderCallback uses this so that stopping or retrying is queued on the handler's looper
     * rather than run inside the recorder callback.
     */
    void postToHandler(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Formats the change in recorder.getTimestamp() since the previous call, which ServiceHandler
     * makes once per second. With a previous value of 10000 and a current 15000, spd is 5000 and
     * the text is 5000/1024 = "4K/s"; 3,000,000 gives "2M/s" by integer division. Exactly 1024 or
     * 1048576 keeps the B/s form. A negative value gives "0" and leaves lastTotalBytes unchanged.
     * A missing or idle recorder gives an empty string.
     */
    final String getSpeedText() {
        String ret = "";
        if (recorder != null && recorder.isEncoding()) {
            long curBytes = recorder.getTimestamp();
            if (curBytes < 0) {
                ret = "0";
            } else {
                long spd = curBytes - lastTotalBytes;
                ret = spd + "B/s";
                if (spd > 1024 && spd < 1024 * 1024) ret = spd / 1024 + "K/s";
                else if (spd > 1024 * 1024) ret = spd / (1024 * 1024) + "M/s";
                lastTotalBytes = curBytes;
            }
        }
        return ret;
    }

    /**
     * Paired with the menu view: addFloatMenuView passes true and removeFloatMenuView passes
     * false, so the service is foreground while the menu is attached. The notification uses id 17
     * and, when tapped, opens RecorderScreenActivity; stopForeground(true) also removes it.
     */
    private void updateForegroundNotification(boolean isForeground) { // 进入后台切回前台
        if (isForeground) {
            Notification notice = new Notification(R.drawable.dy_ic_launcher, getString(R.string.app_name), System.currentTimeMillis());
            Intent intent = new Intent(this, RecorderScreenActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            // 设置跳转
            notice.setLatestEventInfo(this, "直播伴侣", getResources().getString(R.string.notice_content), pendingIntent);
            startForeground(NOTIFICATION_ID, notice); // 开启前台服务
        } else {
            stopForeground(true); // 关闭前台服务
        }
    }

    @Override
    public IBinder onBind(Intent intent) {// 建立连接时直接返回给外部binder对象
        LogHelper.info(LOG_TAG, "[onBind]");
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogHelper.info(LOG_TAG, "[onUnbind]");
        // Clears the danmu view's lines when a client disconnects.
        if (floatDanmuView != null) floatDanmuView.clearText();
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogHelper.info(LOG_TAG, "[onStartCommand]");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The only place windowManager and the toolbar click listener are set, so the other overlays
     * and every toggle depend on this having run.
     */
    public void addFloatMenuView() {
        LogHelper.info(LOG_TAG, "[createFloatView] isAddFloatView:" + isFloatMenuAdded);
        if (!isFloatMenuAdded) {
            updateForegroundNotification(true);
            windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = UIUtils.createFloatView(windowManager, floatMenuView, floatMenuView.getLocationX(), floatMenuView.getLocationY(), Gravity.START | Gravity.CENTER_VERTICAL);
            floatMenuView.setWindow(windowManager, params);
            floatMenuView.setOnClickListener(new ToolbarClickListener(this));
            isFloatMenuAdded = true;
        }
    }

    /**
     * The flag and the menu's gift state are cleared even when nothing was attached.
     */
    final void removeFloatStatusView() {
        if (floatStatusView != null && isStatusAdded) windowManager.removeView(floatStatusView);
        isStatusAdded = false;
        if (floatMenuView != null) floatMenuView.setActionState(LogoFloatView.ACTION_GIFT, false);
    }

    /**
     * Records which overlays were attached before detaching them, so the next showFloatViews can
     * restore danmu and camera. Camera and danmu go first, then the menu together with the
     * foreground state.
     */
    private void removeFloatMenuView() {
        LogHelper.info(LOG_TAG, "[removeFloatView] isAddFloatView:" + isFloatMenuAdded);
        if (isFloatMenuAdded) {
            wasFloatMenuShown = true;
        }
        if (isCameraAdded) {
            wasCameraShown = true;
        }
        if (isDanmuAdded) {
            wasDanmuShown = true;
        }
        removeFloatCameraView();
        removeFloatDanmuView();
        if (floatMenuView != null && isFloatMenuAdded) {
            windowManager.removeView(floatMenuView);
            updateForegroundNotification(false);
        }

        isFloatMenuAdded = false;
    }

    /**
     * Reuses windowManager from addFloatMenuView and marks the menu's gift action active.
     */
    final void addFloatStatusView() {
        if (!isStatusAdded) {
            WindowManager.LayoutParams params = UIUtils.createFloatView(windowManager, floatStatusView, floatStatusView.getLocationX(), floatStatusView.getLocationY(), Gravity.CENTER);
            floatStatusView.setWindow(windowManager, params);
            isStatusAdded = true;
            if (floatMenuView != null) {
                floatMenuView.setActionState(LogoFloatView.ACTION_GIFT, true);
            }
        }
    }

    /**
     * Marks the menu's message action active once attached; ToolbarClickListener relies on this
     * method and its removal twin to keep that state.
     */
    public void addFloatDanmuView() {
        LogHelper.info(LOG_TAG, "[createFloatDanmuView] isAddFloatDanmuView:" + isDanmuAdded);
        if (!isDanmuAdded) {
            WindowManager.LayoutParams params = UIUtils.createFloatView(windowManager, floatDanmuView, floatDanmuView.getLocationX(), floatDanmuView.getLocationY(), Gravity.CENTER);
            floatDanmuView.setWindow(windowManager, params);
            isDanmuAdded = true;
            if (floatMenuView != null) floatMenuView.setActionState(LogoFloatView.ACTION_MSG, true);
        }
    }

    /**
     * Always clears the flag and the message action, whether or not the view was attached.
     */
    final void removeFloatDanmuView() {
        LogHelper.info(LOG_TAG, "[removeFloatDanmuView] isAddFloatDanmuView:" + isDanmuAdded);
        if (floatDanmuView != null && isDanmuAdded) windowManager.removeView(floatDanmuView);
        isDanmuAdded = false;
        if (floatMenuView != null) floatMenuView.setActionState(LogoFloatView.ACTION_MSG, false);
    }

    /**
     * The camera action is not set here. The CameraToggleListener registered below sets it when
     * the camera reports open, and detaches this view when it reports closed.
     */
    public void addFloatCameraView() {
        LogHelper.info(LOG_TAG, "[createFloatCameraView] isAddFloatCameraView:" + isCameraAdded);
        if (!isCameraAdded) {
            WindowManager.LayoutParams params = UIUtils.createFloatView(windowManager, floatCameraView, floatCameraView.getLocationX(), floatCameraView.getLocationY(), Gravity.START | Gravity.TOP);
            floatCameraView.setWindow(windowManager, params);
            floatCameraView.setFloatCameraListener(new CameraToggleListener(this));
            isCameraAdded = true;
        }
    }

    /**
     * Safe to call twice: the second call only resets the flag and the camera action. Both
     * removeFloatMenuView and CameraToggleListener call it.
     */
    final void removeFloatCameraView() {
        LogHelper.info(LOG_TAG, "[removeFloatCameraView] isAddFloatCameraView:" + isCameraAdded);
        if (floatCameraView != null && isCameraAdded) windowManager.removeView(floatCameraView);
        isCameraAdded = false;
        if (floatMenuView != null) {
            floatMenuView.setActionState(LogoFloatView.ACTION_CAMERA, false);
        }
    }

    /**
     * The danmu and camera views are restored 500 ms later on the handler, after this call has set
     * windowManager.
     */
    public void showFloatViews() {
        LogHelper.info(LOG_TAG, "[showFloatView]");
        addFloatMenuView();

        handler.postDelayed(new ShowFloatTask(this), 500);
    }

    public void hideFloatViews() {
        LogHelper.info(LOG_TAG, "[hideFloatView]");
        removeFloatMenuView();
    }

    /**
     * release already hides the overlays, so the second removal finds every flag cleared and
     * detaches nothing.
     */
    @Override
    public void onDestroy() {
        LogHelper.info(LOG_TAG, "[onDestroy]");
        release();
        removeFloatMenuView();
        super.onDestroy();
    }

    /**
     * Must run before either start method, since it is the only place projectionManager is set. It
     * returns null when the system service is unavailable.
     */
    public Intent getCaptureIntent() {
        projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        return projectionManager == null ? null : projectionManager.createScreenCaptureIntent();
    }

    public boolean isRecording() {
        return recorder != null ? recorder.isEncoding() : false;
    }

    /**
     * A non-empty savePath goes straight to startRecorderWithUrl. Otherwise the RTMP list is
     * fetched, and the recorder starts later from RtmpFetchThread.
     */
    public void startRecording(int requestCode, int resultCode, Intent data, String savePath, boolean useVideoPreset) { // 开始录制
        if (projectionManager == null) {
            LogHelper.error(LOG_TAG, "mMediaProjectionManager is null");
            return;
        }
        this.useVideoPreset = useVideoPreset;
        // A start without a phone number ends any earlier verification.
        verifyCount = 0;
        pendingMobile = null;
        // A new projection is obtained on every call, unlike startVerifyRecording, which keeps an
        // existing one. The one it replaces is stopped first.
        if (mediaProjection != null) {
            mediaProjection.stop();
        }
        mediaProjection = projectionManager.getMediaProjection(resultCode, data);

        if (mediaProjection == null) {
            LogHelper.error(LOG_TAG, "media projection is null");
            notifyStatus(STATUS_ERROR, getResources().getString(R.string.dialog_screen_recorder_error));
            return;
        }
        if (savePath != null && !"".equals(savePath)) {
            startRecorderWithUrl(savePath);
        } else {
            rtmpManager.loadList(new RtmpCallback());
        }
    }

    /**
     * Keeps any projection already held. verifyCount and pendingMobile change only on the
     * list-fetch path; a non-empty savePath starts at once, as in startRecording.
     */
    public void startVerifyRecording(int requestCode, int resultCode, Intent data, String savePath, boolean useVideoPreset, String mobile) {
        LogHelper.error(LOG_TAG, "startVerifyRecorder");
        if (projectionManager == null) {
            LogHelper.error(LOG_TAG, "mMediaProjectManager is null");
            return;
        }
        this.useVideoPreset = useVideoPreset;
        if (mediaProjection == null) {
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            if (mediaProjection == null) {
                LogHelper.error(LOG_TAG, "media projection is null");
                notifyStatus(STATUS_ERROR, getResources().getString(R.string.dialog_screen_recorder_error));
                return;
            }
        }
        if (savePath != null && !"".equals(savePath)) {
            startRecorderWithUrl(savePath);
        } else {
            // pendingMobile makes RecorderCallback.onStart start the live with this number. verifyCount
            // above zero makes RtmpFetchThread also report STATUS_VERIFY_SUCCESS.
            pendingMobile = mobile;
            rtmpManager.loadListForMobile(mobile, new RtmpCallback());
            verifyCount++;
        }
    }

    /**
     * Null or empty text is dropped, which is how RecorderCallback.onInfo stays silent for codes
     * it does not map.
     */
    public void showToast(String text) {
        if (text != null && !"".equals(text)) {
            UIUtils.showCenteredToast(this, text);
        }
    }

    /**
     * Reached from RtmpFetchThread, so it runs on that thread; the url is DataLoader's current
     * item.
     */
    final void startRecorder() {
        String recorderPath = rtmpManager.getCurrentUrl();

        if (Config.DEBUG) {
            LogHelper.error("xxx__startRecorder_service", "path===" + recorderPath);
        }
        if (recorderPath == null) {
            notifyStatus(ScreenRecorderService.STATUS_ERROR, getResources().getString(R.string.toast_get_rtmp_fail));
        } else {
            startRecorderWithUrl(recorderPath);
        }
    }

    final void onDiskFull() {
    }

    /**
     * Sets the app status, attaches the listener, sizes and configures the recorder, prepares it,
     * and only on a prepare result of 0 creates the virtual display. This method does nothing when
     * recorder has been released.
     */
    private void startRecorderWithUrl(String url) {
        SoraApplication.getInstance().setCurrentStatus(STATUS_STARTED);

        if (recorder != null) {
            recorder.setEngineListener(recorderListener);
            Pair<Integer, Integer> windowSize = DisplaySize.getScreenSize(this);
            int windowWidth = windowSize.first;
            int windowHeight = windowSize.second;
            LogHelper.info(LOG_TAG, "windowWidth:" + windowWidth + ",windowHeight:" + windowHeight);
            String path;
            // A null or blank url, which getCurrentUrl may return, falls back to
            // LiveUtils.getTestRtmpUrl().
            if (url != null && !"".equals(url.trim())) {
                path = url;
            } else {
                path = LiveUtils.getTestRtmpUrl();
            }
            // Makes width the longer side, for example a portrait 1080x1920 becomes 1920x1080, so
            // fitSize always receives landscape window sizes.
            if (windowWidth < windowHeight) { // 交换
                int temp = windowWidth;
                windowWidth = windowHeight;
                windowHeight = temp;
            }
            ConfigManager config = ConfigManager.getInstance();
            int configWidth = config.getScreenWidth();
            int configHeight = config.getScreenHeight();
            int configFps = config.getScreenFps();
            int configBps = config.getScreenBps();

            // The preset replaces all four configured values together.
            if (useVideoPreset) {
                configWidth = RecorderParam.ScreenProfile.width;
                configHeight = RecorderParam.ScreenProfile.height;
                configFps = RecorderParam.ScreenProfile.fps;
                configBps = RecorderParam.ScreenProfile.bitrate;
            }

            Point destSize = LiveUtils.fitSize(configWidth, configHeight, windowWidth, windowHeight);

            LogHelper.info(LOG_TAG, "[destWidth:" + destSize.x + ", destHeight:" + destSize.y + "][configWidth:" + configWidth + ",configHeight:" + configHeight + "]");
            // 16的倍数
            destSize.x = destSize.x & ~0xf;
            // With the x line above, clearing the low four bits rounds each side down to a
            // multiple of 16: 1080 becomes 1072, while 720 stays 720.
            destSize.y = destSize.y & ~0xf;
            // configBps is scaled by 1024, so a configured 1500 gives 1,536,000.
            int vBitrate = configBps * 1024;
            // A local copy path is set only when the toggle is 0; otherwise an empty path is
            // passed.
            String recordPath = config.getRecorderScreenToggle() == 0 ? config.getScreenSavePath() : "";
            LogHelper.error("xxx", "video width = " + destSize.x + "\nvideo height = " + destSize.y + "\nsave path = " + recordPath);
            recorder.setParameters(path, recordPath, destSize.x, destSize.y, vBitrate, configFps, 0, 128 * 1024, 44100, 16, 2, VideoEncoderCore.FORMAT_SURFACE_MODE);
            int ret = recorder.prepare();
            recorderSurface = recorder.getSurface();
            LogHelper.info(LOG_TAG, "[startRecorder] mSurface:" + recorderSurface);
            if (ret == 0) {
                // The display mirrors the screen into the recorder's surface at the trimmed size
                // with density 1; on any other prepare result no display is created.
                virtualDisplay = mediaProjection.createVirtualDisplay("ZC_JAVA_FxService-display", destSize.x, destSize.y, 1, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorderSurface, null, null);
                recorder.pause();
            }
        }
    }

    /**
     * Also stops the media projection and nulls projectionManager, so the next start needs
     * getCaptureIntent again.
     */
    public void stopRecorder() {
        LogHelper.info(LOG_TAG, "[stopRecorder] ");
        if (recorder != null) {
            recorder.stop(true);
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        // closeLive runs on every stop, whether or not a live was started.
        rtmpManager.closeLive();
        projectionManager = null;
        LogHelper.info(LOG_TAG, "[stopRecorder] end");
    }

    /**
     * Stops recording, hides the overlays, then releases the recorder and sets it to null.
     */
    public void release() {
        LogHelper.info(LOG_TAG, "[release] ");
        stopRecorder();
        hideFloatViews();
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        projectionManager = null;
        LogHelper.info(LOG_TAG, "[release] end");
    }

    void showDanmuMessage(String msg, int color) {
        if (floatDanmuView != null) floatDanmuView.addSpannableText(msg, color);
    }

    /**
     * Receives DataLoader results for both start paths; a new instance is made for each load.
     */
    class RtmpCallback implements DataLoader.LoadCallback {

        /**
         * Lets RtmpFetchThread reach the service through its owner.
         */
        final ScreenRecorderService service = ScreenRecorderService.this;

        private RtmpCallback() {
        }

        @Override
        public void onLoaded(List<NameValue> list, final int code, final String msg) {
            LogHelper.info(LOG_TAG, "[onGetRtmp] list:" + list);
            RtmpFetchThread thread = new RtmpFetchThread(this, code, msg, list);
            thread.start();
        }

        @Override
        public void onResult(boolean result, String data) {
            LogHelper.info(LOG_TAG, "[onOpenRtmp] open:" + result);
            if (!result) {
                notifyStatus(STATUS_ERROR, getResources().getString(R.string.dialog_open_room_error));
            }
        }
    }

    /**
     * Sets the menu's recording state first, then tells the client if one is registered.
     */
    public void notifyRecordingStarted() {
        floatMenuView.setRecord(true);
        if (callback != null) {
            try {
                callback.onStarted();
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
    }

    public void notifyRecordingStopped() {
        floatMenuView.setRecord(false);
        LogHelper.error("callbackStop", "" + callback);
        if (callback != null) {
            try {
                callback.onStopped();
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
    }

    /**
     * Every status goes through the client's onError, including the progress codes STATUS_SPEED,
     * STATUS_RTMP_READY and STATUS_STARTED.
     */
    public void notifyStatus(int status, String msg) {
        if (callback != null) {
            try {
                callback.onError(status, msg);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
    }

}
