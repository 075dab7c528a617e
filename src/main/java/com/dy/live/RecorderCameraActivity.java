/*
 * Runs the camera live-streaming screen: preview, software recorder, danmu list, beauty panel and
 * room status badges. startCamera links a CameraController and a SoftRecorder through one
 * CacheBuffer. A start goes from tryStartLive to requestStartLive and then to a room list load
 * with urlCallback. startRecorder configures the streamer from the preview's actual size, rate and
 * rotation, and stopping runs on a StopRecorderThread. Other threads reach the UI through handler,
 * either as runnables or as the MSG_ codes that handleMessage acts on. Beauty values live in four
 * int fields that the sliders mirror and that are saved to ConfigManager.
 */
package com.dy.live;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evmeto.lib.danmaku.DanmakuManager;
import com.evmeto.lib.log.LogHelper;
import com.dy.live.adapter.DanmuAdapter;
import com.dy.live.base.DanmuActivity;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.LiveToolDanmuBean;
import com.dy.live.bean.Resolution;
import com.dy.live.bean.RoomBean;
import com.dy.live.core.ConfigManager;
import com.dy.live.core.DataLoader;
import com.dy.live.util.DanmuSpans;
import com.dy.live.util.LiveUtils;
import com.dy.live.util.RecorderParam;
import com.dy.live.util.UIUtils;
import com.dy.live.view.AspectFrameLayout;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;

import live.CacheBuffer;
import live.CameraController;
import live.Config;
import live.SoftRecorder;
import live.StatusListener;

public class RecorderCameraActivity extends DanmuActivity{


    private static final String LOG_TAG = "ZC_JAVA_RecorderCameraActivity";
    private static final boolean DEBUG = false;

    /**
     * These are the message codes handleMessage switches on. All but MSG_SHOW_STARTING are
     * package-visible, so other classes in com.dy.live can refer to them.
     */
    static final int MSG_LIVE_STARTED = 200;
    static final int MSG_LIVE_STOPPED = 201;
    static final int MSG_HIDE_PROGRESS = 202;
    static final int MSG_LIVE_STOPPING = 203;
    static final int MSG_UPDATE_SPEED = 204;
    private static final int MSG_SHOW_STARTING = 300;
    static final int MSG_RESTART_RECORDER = 500;
    /**
     * Sent 500 ms after startCamera turns the filter on, so the four beauty values reach the
     * preview after setFilter(1).
     */
    static final int MSG_SET_FILTER = 70000;

    /**
     * Delay between MSG_UPDATE_SPEED reposts. formatUploadSpeed labels each delta "/s", which is
     * accurate only while this stays at 1000 ms.
     */
    static final long UPDATE_INTERVAL_MS = 1000;
    /**
     * Speed floor for isSpeedAcceptable, in units of 1024 per interval, compared with integer
     * division.
     */
    private static final long SLOW_SPEED_KB_LIMIT = 30;

    //btn
    @Bind(R.id.btnBeautyMode)
    ImageView btnBeautyMode;
    @Bind(R.id.btnFlash)
    ImageView btnFlash;
    @Bind(R.id.beautyReset)
    TextView beautyReset;
    @Bind(R.id.btnStartLive)
    TextView btnStartLive;
    @Bind(R.id.btnCleanScreen)
    ImageView btnCleanScreen;
    @Bind(R.id.danmu_layout_toggle)
    TextView danmuLayoutToggle;
    @Bind(R.id.btnSwitchCamera)
    ImageView btnSwitch;

    //view
    @Bind(R.id.previewLayout)
    AspectFrameLayout previewLayout;
    @Bind(R.id.danmu_block)
    View danmuBlock;
    @Bind(R.id.danmu_module)
    FrameLayout danmuModule;
    @Bind(R.id.info_module)
    LinearLayout infoModule;
    @Bind(R.id.layoutControl)
    RelativeLayout mLayoutControl;
    @Bind(R.id.layoutBeautySettings)
    RelativeLayout layoutBeautySettings;
    @Bind(R.id.irregularities_layout)
    LinearLayout irregularitiesLayout;
    @Bind(R.id.listViewDanmu)
    ListView listViewDanmu;


    //美颜
    @Bind(R.id.checkboxBeauty)
    ToggleButton checkboxBeauty;


    @Bind(R.id.seekBarBeautyA)
    SeekBar seekBarBeautyA;
    @Bind(R.id.seekBarBeautyB)
    SeekBar seekBarBeautyB;
    @Bind(R.id.seekBarBeautyG)
    SeekBar seekBarBeautyG;
    @Bind(R.id.seekBarBeautyR)
    SeekBar seekBarBeautyR;
    @Bind(R.id.txtA)
    TextView txtA;
    @Bind(R.id.txtB)
    TextView txtB;
    @Bind(R.id.txtG)
    TextView txtG;
    @Bind(R.id.txtR)
    TextView txtR;
    @Bind(R.id.txtSpeed)
    TextView txtSpeed;
    @Bind(R.id.txtLiveCount)
    TextView txtLiveCount;
    @Bind(R.id.txtValueA)
    TextView txtValueA;
    @Bind(R.id.txtValueB)
    TextView txtValueB;
    @Bind(R.id.txtValueG)
    TextView txtValueG;
    @Bind(R.id.txtValueR)
    TextView txtValueR;


    /**
     * Created in startCamera only after a camera config was found, and null until then.
     * tryStartLive, onPause, onStop and onRestart all check for that.
     */
    protected SoftRecorder streamer;
    CameraController cameraPreview;
    private RecorderParam cameraManager;
    DataLoader urlManager;
    DanmakuManager danmakuManager;
    /**
     * Touch helper for zoom and focus, a different type from the live.CameraController preview.
     * onTouchEvent and onStop skip it while it is null.
     */
    com.dy.live.core.CameraController gestureHandler;

    private RoomBean room;
    /**
     * Set when a start is requested or confirmed by MSG_LIVE_STARTED, and cleared on
     * MSG_LIVE_STOPPED, where it decides whether the stopped toast shows.
     */
    private boolean isRecording;

    private boolean screenCleaned;

    protected int cameraId = 0; // 0:back camera, 1:front camera
    protected int videoType = 100;
    /**
     * Preview size, frame rate, bitrate and pixel format of the camera in use. startRecorder
     * writes the actual preview values back into it, and switchCamera replaces it only after a
     * successful switch.
     */
    RecorderParam.ParamResult currentCameraConfig;

    /**
     * Set once startRecorder has prepared the streamer. From then on, switchCamera requires the
     * other camera to support the same size, rate and format.
     */
    boolean recorderStarted = false;
    int retryCount = 0;
    /**
     * Phone number entered in the verify dialog; a non-empty one is sent when the room is opened.
     */
    String phoneNumber = null;

    /**
     * Beauty slider values, shown as percentages next to each bar. initBeautyValues loads them,
     * resetBeauty sets defaults and saveBeautyValues stores them.
     */
    int beautyR ;
    int beautyG;
    int beautyB;
    int beautyA;
    boolean beautyEnabled;

    private ConfigManager beautyPrefs;

    /**
     * Backing list of danmuAdapter; 200 is only the initial capacity, not a limit.
     */
    ArrayList<CharSequence> danmuList;
    DanmuAdapter danmuAdapter;

    //监听
    private StatusListener streamListener = new RecorderStateListener( RecorderCameraActivity.this);
    /**
     * Like streamListener above, this is built at field initialization with this activity, so it
     * exists before onCreate. requestStartLive hands it to loadList.
     */
    DataLoader.LoadCallback urlCallback = new RoomRequestCallback( RecorderCameraActivity.this);

    /**
     * Previous streamer.getTimestamp() reading. formatUploadSpeed treats the difference from it as
     * the amount sent since the last update.
     */
    long lastUploadBytes;
    /**
     * Set by onPause when it had to stop an encoding stream, so that onRestart can offer to go
     * live again.
     */
    boolean recordingInterrupted = false;
    /**
     * When set, closing the beauty panel shows the saved toast and clears this flag.
     */
    boolean beautyChanged = false;

    /**
     * One listener instance is shared by all four beauty seek bars in initData.
     */
    private SeekBar.OnSeekBarChangeListener beautySeekListener = new BeautySeekBarListener( RecorderCameraActivity .this);


    /**
     * The layout is set and bound before super.onCreate, so the fields are already filled when the
     * base class's onCreate runs. The result of isLiveAllowed is not used here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogHelper.info(LOG_TAG, "[onCreate]");
        setContentView(R.layout.activity_camera_main);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        setKeepScreenOn(true);
        isLiveAllowed();
    }

    /**
     * Reloads beauty values from preferences on every start so the panel matches what was saved.
     * room is read in initViews; if it is still null here, the activity shows a toast and
     * finishes.
     */
    @Override
    protected void onStart() {
        super.onStart();
        LogHelper.info(LOG_TAG, "[onStart]");
        initBeautyValues();
        if (room == null) {
            showToast(getResources().getString(R.string.toast_getAttachRoomURL_error));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogHelper.info(LOG_TAG, "[onResume]");
    }

    /**
     * Leaving the screen while encoding stops the stream through onRoomClosed and records that
     * this happened. In every other case the flag is cleared, so an old value cannot trigger the
     * restart prompt.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogHelper.info(LOG_TAG, "[onPause]");
        if (streamer != null && streamer.isEncoding()) {
            LogHelper.error(LOG_TAG, "[onPause]_____ stopOnUiThread");
            onRoomClosed();
            recordingInterrupted = true;
        } else {
            recordingInterrupted = false;
        }

    }

    /**
     * Releases the streamer, preview, gesture helper and danmaku manager, each only if it was
     * created. The fields keep their references afterwards, so streamer is still non-null when
     * onRestart runs.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LogHelper.info(LOG_TAG, "[onStop]");
        if (streamer != null) {
            streamer.release();
        }
        if (cameraPreview != null) {
            cameraPreview.release();
        }
        if (gestureHandler != null) {
            gestureHandler.release();
        }
        if (danmakuManager != null) {
            danmakuManager.release();
        }
        setKeepScreenOn(false);
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogHelper.info(LOG_TAG, "[onDestroy]");
    }

    /**
     * Fetches the shared singletons and the current room from the application; onStart depends on
     * room being set here.
     */
    @Override
    protected void initViews() {
        super.initViews();
        danmakuManager = new DanmakuManager();
        danmakuManager.setListener(this);
        cameraManager = RecorderParam.getInstance();
        urlManager = DataLoader.getInstance();
        beautyPrefs = ConfigManager.getInstance();
        room = SoraApplication.getInstance().getRoom();
    }

    /**
     * Attaches the shared slider listener to the four bars and a CameraFilterToggleListener, built
     * with this activity, to the beauty toggle.
     */
    @Override
    protected void initData() {
        super.initData();
        seekBarBeautyR.setOnSeekBarChangeListener(beautySeekListener);
        seekBarBeautyG.setOnSeekBarChangeListener(beautySeekListener);
        seekBarBeautyB.setOnSeekBarChangeListener(beautySeekListener);
        seekBarBeautyA.setOnSeekBarChangeListener(beautySeekListener);
        checkboxBeauty.setOnToggleChanged(new CameraFilterToggleListener(this));
    }

    /**
     * Puts the whole beauty panel into its enabled or disabled look. This covers the toggle state
     * and the label colors. For each of the four sliders it sets focus, enabled, clickable, and
     * the progress, indeterminate and thumb drawables. It also updates the reset button and the
     * mode icon. Disabled sliders get the _disable drawables and cannot be dragged, and the reset
     * text stops being clickable. Only views change; the beauty fields and the preview filter are
     * left as they are.
     */
    void applyBeautyState(boolean enabled) {
        if (enabled) {
            checkboxBeauty.setToggleOn();
        } else {
            checkboxBeauty.setToggleOff();
        }
        // Enabled labels use the white resource color; disabled ones use a fixed grey.
        int textColor = enabled ? getResources().getColor(R.color.white)
                : Color.parseColor("#999999");
        int toggleIcon = enabled ? R.drawable.x_beauty_on
                : R.drawable.x_beauty_off;
        int resetBg = enabled ? R.drawable.bg_beauty_reset
                : R.drawable.bg_beauty_reset_disable;
        txtR.setTextColor(textColor);
        txtG.setTextColor(textColor);
        txtB.setTextColor(textColor);
        txtA.setTextColor(textColor);
        seekBarBeautyR.setFocusable(enabled);
        seekBarBeautyR.setEnabled(enabled);
        seekBarBeautyR.setClickable(enabled);
        seekBarBeautyR
                .setProgressDrawable(enabled ?
						getResources().getDrawable(R.drawable.progress_horizontal)
                        : getResources().getDrawable(R.drawable.progress_horizontal_disable));
        seekBarBeautyR
                .setIndeterminateDrawable(enabled ?
						getResources().getDrawable(R.drawable.progress_horizontal)
                        : getResources().getDrawable(R.drawable.progress_horizontal_disable));
        seekBarBeautyR
                .setThumb(enabled ?
						getResources().getDrawable(R.drawable.seekbar_thumb)
                        : getResources().getDrawable(R.drawable.seekbar_thumb_disable));
        seekBarBeautyG.setFocusable(enabled);
        seekBarBeautyG.setEnabled(enabled);
        seekBarBeautyG.setClickable(enabled);
        seekBarBeautyG
                .setProgressDrawable(enabled ?
						getResources().getDrawable(R.drawable.progress_horizontal)
                        : getResources().getDrawable(R.drawable.progress_horizontal_disable));
        seekBarBeautyG
                .setIndeterminateDrawable(enabled ?
						getResources().getDrawable(R.drawable.progress_horizontal)
                        : getResources().getDrawable(R.drawable.progress_horizontal_disable));
        seekBarBeautyG
                .setThumb(enabled ?
						getResources().getDrawable(R.drawable.seekbar_thumb)
                        : getResources().getDrawable(R.drawable.seekbar_thumb_disable));
        seekBarBeautyB.setFocusable(enabled);
        seekBarBeautyB.setEnabled(enabled);
        seekBarBeautyB.setClickable(enabled);
        seekBarBeautyB
                .setProgressDrawable(enabled ?
						getResources().getDrawable(R.drawable.progress_horizontal)
                        : getResources().getDrawable(R.drawable.progress_horizontal_disable));
        seekBarBeautyB
                .setIndeterminateDrawable(enabled ?
						getResources().getDrawable(R.drawable.progress_horizontal)
                        : getResources().getDrawable(R.drawable.progress_horizontal_disable));
        seekBarBeautyB
                .setThumb(enabled ?
						getResources().getDrawable(R.drawable.seekbar_thumb)
                        : getResources().getDrawable(R.drawable.seekbar_thumb_disable));
        seekBarBeautyA.setFocusable(enabled);
        seekBarBeautyA.setEnabled(enabled);
        seekBarBeautyA.setClickable(enabled);
        seekBarBeautyA
                .setProgressDrawable(enabled ?
						getResources().getDrawable(R.drawable.progress_horizontal)
                        : getResources().getDrawable(R.drawable.progress_horizontal_disable));
        seekBarBeautyA
                .setIndeterminateDrawable(enabled ?
						getResources().getDrawable(R.drawable.progress_horizontal)
                        : getResources().getDrawable(R.drawable.progress_horizontal_disable));
        seekBarBeautyA
                .setThumb(enabled ?
						getResources().getDrawable(R.drawable.seekbar_thumb)
                        : getResources().getDrawable(R.drawable.seekbar_thumb_disable));
        beautyReset.setTextColor(textColor);
        beautyReset.setClickable(enabled);
        beautyReset.setBackgroundResource(resetBg);
        btnBeautyMode.setImageResource(toggleIcon);
    }

    /**
     * Resets the speed baseline to 0 and creates the danmu list and adapter. appendDanmu drops
     * text until danmuAdapter exists.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        lastUploadBytes = 0;
        danmuList = new ArrayList<>(200);
        danmuAdapter = new DanmuAdapter(this, R.layout.layout_danmu_item, danmuList);
        listViewDanmu.setAdapter(danmuAdapter);
        initBeautyValues();

    }


    @Override
    public void onRoomClosed() {
        // A room-closed event goes through stopLive, which runs StopRecorderThread with notifyUser
        // set to true.
        stopLive();
    }

    /**
     * Every status message is shown as a green line. When DanmakuManager reports
     * ERROR_RETRY_LIMIT, resetLiveSession is also posted.
     */
    @Override
    protected void showConnectStatus(int status, String msg) {
        appendColoredText(msg, Color.GREEN);
        if (status == DanmakuManager.ERROR_RETRY_LIMIT) {
            resetLiveSession();
        }
    }

    @Override
    protected void showRoomCloseMessage(String msg) {
        appendColoredText(msg, Color.RED);
    }

    @Override
    protected void showPopularity(String num) {
        handler.post(new LiveCountUpdateRunnable( RecorderCameraActivity .this,num));
    }

    /**
     * Maps room status events to badge updates, each posted to handler. ILLEGAL adds one more
     * irregularity badge, NORMAL shows the pass view, and CHECK clears the badges. Other codes are
     * ignored.
     */
    @Override
    protected void showStatus(int status) {
        switch (status) {
            case DanmakuManager.EVENT_ROOM_ILLEGAL:
                handler.post(new AddIrregularityRunnable(RecorderCameraActivity .this));
                break;
            case DanmakuManager.EVENT_ROOM_NORMAL:
                handler.post(new ShowPassRunnable( RecorderCameraActivity .this));
                // The pass view shows at once and is hidden again 3000 ms later.
                handler.postDelayed(new HidePassRunnable(RecorderCameraActivity .this), 3000);
                break;
            case DanmakuManager.EVENT_ROOM_CHECK:
                handler.post(new ClearIrregularitiesRunnable(RecorderCameraActivity .this));
                break;
            default:
                break;
        }
    }

    /**
     * Emoticons in the bean's content are replaced before the spans are built, so the formatted
     * text uses the replaced content. An empty result is dropped.
     */
    @Override
    protected void showDanmu(LiveToolDanmuBean bean) {
        bean.setContent(LiveUtils.replaceEmoticons(bean.getContent()));
        SpannableStringBuilder ssb = DanmuSpans.createDanmuText(
                RecorderCameraActivity .this, bean);
        if (!LiveUtils.isEmpty(ssb)) {
            appendDanmu(ssb);
        }

    }

    /**
     * Needs both non-empty text and an existing danmuAdapter before it hands the text to
     * AddDanmuRunnable on handler.
     */
    private void appendDanmu(Spanned spanned) {
        if (!LiveUtils.isEmpty(spanned) && danmuAdapter != null) {
            handler.post(new AddDanmuRunnable( RecorderCameraActivity .this,spanned));
        }
    }


    /**
     * Always true here. tryStartLive returns without starting if an override returns false.
     */
    protected boolean isLiveAllowed() {
        return true;
    }

    /**
     * Sets up one camera and the streamer. The config is built first, then the checks run in
     * order. No camera shows an error dialog; a single camera hides the switch button and
     * continues. A non-zero error in the camera info or in the config shows a toast. Each early
     * return leaves cameraPreview and streamer unset. On success the preview's surface fills
     * previewLayout. The preview and streamer are joined by frameCache: the preview gets it as its
     * buffer listener and the streamer as its frame listener.
     */
    protected void startCamera(CameraController previewController, CacheBuffer frameCache) {
        RecorderParam.CameraInfo cameraInfo = cameraManager.getCameraInfo(cameraId);
        currentCameraConfig = cameraManager.buildParam(cameraInfo);
        if (cameraManager.cameraCount < 1) {
            showNotice(this, getResources().getString(R.string.dialog_live_error),
                    getResources().getString(R.string.dialog_live_error_no_camera));
            return;
        }
        if (cameraManager.cameraCount < 2) {
            btnSwitch.setVisibility(View.GONE);
        }
        if (cameraInfo.errorCode != 0) {
            showToast(cameraManager.getErrorMessage(cameraInfo.errorCode));
            return;
        }
        if (currentCameraConfig.code != 0) {
            showToast(cameraManager.getErrorMessage(currentCameraConfig.code));
            return;
        }
        this.cameraPreview = previewController;
        this.cameraPreview.setCameraParam(currentCameraConfig.previewSize.width, currentCameraConfig.previewSize.height,
                currentCameraConfig.frameRate);
        this.cameraPreview.setCameraListener(new CameraStateCallback(RecorderCameraActivity .this));
        previewLayout.addView(this.cameraPreview.getSurfaceView(), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.cameraPreview.setbufferListener(frameCache);
        this.streamer = new SoftRecorder();
        this.streamer.setFrameListener(frameCache);
        this.streamer.setEngineListener(streamListener);

        // With beauty on, the filter is switched on at once and its four values follow 500 ms
        // later through MSG_SET_FILTER.
        if (beautyEnabled) {
            cameraPreview.setFilter(1);
            handler.sendEmptyMessageDelayed(MSG_SET_FILTER, 500);
        }

    }

    /**
     * Flips screenCleaned, hides or shows the danmu and info modules together, and swaps the
     * button icon to match.
     */
    private void toggleCleanScreen() {
        if (!screenCleaned) {
            btnCleanScreen.setImageResource(R.drawable.x_clear_off);
            danmuModule.setVisibility(View.GONE);
            infoModule.setVisibility(View.GONE);
            screenCleaned = true;
        } else {
            btnCleanScreen.setImageResource(R.drawable.x_clear);
            danmuModule.setVisibility(View.VISIBLE);
            infoModule.setVisibility(View.VISIBLE);
            screenCleaned = false;
        }
    }

    /**
     * Each call starts a new thread that runs a RefreshRoomRunnable.
     */
    final void startBackgroundTask() {
        new Thread(new RefreshRoomRunnable( RecorderCameraActivity .this)).start();
    }

    /**
     * A touch goes to zoom first; focus is tried only when onZoomTouch returns false. The event is
     * still passed to super afterwards.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureHandler != null && !gestureHandler.onZoomTouch(event)) {
            gestureHandler.onFocusTouch(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Swaps between camera ids 0 and 1. Before the recorder is prepared, the other camera's own
     * config is used. Once recording, the stream's size, rate and pixel format must stay fixed.
     * The other camera must therefore list the current size, frame rate and pixel format;
     * otherwise a toast names what is missing and nothing changes. cameraId and
     * currentCameraConfig change only when cameraPreview.switchCamera() returns true.
     */
    private void switchCamera() {
        LogHelper.info(LOG_TAG, "[switchCamera] start");
        if (cameraManager.cameraCount < 2 || cameraPreview == null) {
            return;
        }
        final int nextCameraId = cameraId == 0 ? 1 : 0;
        int rate = 0;
        Resolution currentSize = null;
        if (currentCameraConfig != null && recorderStarted) {
            currentSize = currentCameraConfig.previewSize;
            LogHelper.info(LOG_TAG, "[switchCamera] currentSize:" + currentSize.width + "x" + currentSize.height);
            rate = currentCameraConfig.frameRate;
            RecorderParam.CameraInfo nextInfo = cameraManager.getCameraInfo(nextCameraId);
            boolean findSize = false;
            for (Camera.Size size : nextInfo.previewSizes) {
                LogHelper.info(LOG_TAG, "[switchCamera] size:" + size.width + "," + size.height);
                if (size.width == currentSize.width && size.height == currentSize.height) {
                    findSize = true;
                    break;
                }
            }
            LogHelper.info(LOG_TAG, "[switchCamera] findSize:" + findSize);

            boolean findRate = nextInfo.frameRates.contains(currentCameraConfig.frameRate);

            boolean findFormat = nextInfo.pixelFormats.contains(currentCameraConfig.pixelFormat);

            String cameraName = nextCameraId == 0 ? "后置摄像头" : "前置摄像头";
            if (!findSize) {
                showToast(cameraName + "不支持当前预览尺寸");
                return;
            }
            if (!findRate) {
                showToast(cameraName + "不支持当前帧率");
                return;
            }
            if (!findFormat) {
                showToast(cameraName + "不支持当前图像格式");
                return;
            }
        }
        RecorderParam.CameraInfo cameraInfo = cameraManager.getCameraInfo(nextCameraId);
        RecorderParam.ParamResult cameraConfig = cameraManager.buildParam(cameraInfo);
        if (cameraInfo.errorCode != 0) {
            showToast(cameraManager.getErrorMessage(cameraInfo.errorCode));
            return;
        }
        if (cameraConfig.code != 0) {
            showToast(cameraManager.getErrorMessage(cameraConfig.code));
            return;
        }
        // Keeps the running stream's values. For example, a new config of 640x480 at 15 fps
        // becomes 1280x720 at 30 fps when those are what is recording. If the recorder has not
        // started, currentSize is null and rate is 0, so the new config is used unchanged.
        if (currentSize != null) {
            cameraConfig.previewSize = currentSize;
        }
        if (rate != 0) {
            cameraConfig.frameRate = rate;
        }
        // The parameters are set before the switch, so the preview holds them even if
        // switchCamera() returns false.
        this.cameraPreview.setCameraParam(cameraConfig.previewSize.width, cameraConfig.previewSize.height,
                cameraConfig.frameRate);
        if (cameraPreview.switchCamera()) {
            this.currentCameraConfig = cameraConfig;
            cameraId = nextCameraId;
        }
        // Flash visibility is checked again for whichever camera is now active, even after a
        // failed switch.
        updateFlashVisibility();
        LogHelper.info(LOG_TAG, "[switchCamera] end");
    }

    /**
     * The icon follows the boolean returned by toggleFlash: true shows x_flash, false shows
     * x_flash_off.
     */
    private void updateFlashIcon() {
        if (cameraPreview != null) {
            if (cameraPreview.toggleFlash()) {
                btnFlash.setImageResource(R.drawable.x_flash);
            } else {
                btnFlash.setImageResource(R.drawable.x_flash_off);
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout when the camera has no
     * torch.
     */
    final void updateFlashVisibility() {
        if (cameraPreview != null) {
            if (cameraPreview.isTorchSupported() ) {
                btnFlash.setVisibility(View.VISIBLE);
            } else {
                btnFlash.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Entry point for the start button. Within this class, streamer is only assigned in
     * startCamera, after cameraPreview and currentCameraConfig. The null check therefore also
     * covers the reads of those two below. With no network, it shows a toast and stops.
     */
    final void tryStartLive() {
        if (!isLiveAllowed() || streamer == null) {
            return;
        }

        if (!isNetworkAvailable()) {
            showToast(getResources().getString(R.string.tip_network_error));
            return;
        }
        final int previewWidth = cameraPreview.getPreviewWidth();
        final int previewHeight = cameraPreview.getPreviewHeight();
        int bitrate = currentCameraConfig.bitrate;
        int rate = currentCameraConfig.frameRate;
        // The mobile-network check only runs before a start, that is when the streamer is not
        // encoding. On mobile data, settings above the recommended ones show a dialog instead of
        // starting.
        if (!streamer.isEncoding()) {
            if (isMobileNetwork() &&
                    LiveUtils.isPreviewParamInvalid(previewWidth, previewHeight, rate, bitrate)) {
                showMobileNetworkDialog();
                return;
            }
        }
        requestStartLive();
    }

    /**
     * Offers the PRESET_LOW size, bitrate and fps as the recommended values;
     * LiveStartDialogListener handles the choice.
     */
    private void showMobileNetworkDialog() {
        String tip = getResources().getString(R.string.hint);
        String small = "分辨率:" + RecorderParam.PRESET_LOW.width + "x" + RecorderParam.PRESET_LOW.height
                + ",码率:" + RecorderParam.PRESET_LOW.bitrate + ",帧率:" + RecorderParam.PRESET_LOW.fps;
        String msg = "你当前是移动网络，高于推荐值(" + small + "),是否需要更改为推荐值?";
        showDialog(RecorderCameraActivity .this, SweetAlertDialog.WARNING_TYPE, tip, msg, "设置为推荐值", "否，继续录制", new LiveStartDialogListener( RecorderCameraActivity .this));
    }

    /**
     * Shows the verify dialog with yes and no buttons; PhoneInputDialogListener handles the
     * answer.
     */
    public void showVerifyDialog() {
        showDialog(RecorderCameraActivity .this, 6
                , getResources().getString(R.string.dialog_live_verify_title)
                , getResources().getString(R.string.dialog_live_verify_content)
                , getResources().getString(R.string.dialog_yes)
                , getResources().getString(R.string.dialog_no)
                , new PhoneInputDialogListener( RecorderCameraActivity .this));
    }

    final void requestStartLive() {
        // Acts as the start/stop toggle. When not encoding, it flags isRecording and loads the
        // room list, and the callback then carries the start. When encoding, it stops through
        // stopLive.
        if (!streamer.isEncoding()) {
            isRecording = true;
            urlManager.loadList(urlCallback);
        } else {
            stopLive();
        }
    }

    /**
     * Configures and prepares the streamer for the current room URL. Without a URL, it hides the
     * progress dialog and shows a toast. Otherwise it reads rotation, size and fps from the
     * running preview rather than from the config. It writes size and fps back into
     * currentCameraConfig so later camera switches compare against the real values. The stream is
     * prepared, then paused, and recorderStarted is set.
     */
    final void startRecorder() {
        LogHelper.info(LOG_TAG, "[startRecorder]````start");
        SoraApplication.getInstance().setCurrentStatus(1);
        String rtmp = urlManager.getCurrentUrl();
        // Only whether the URL is null gets logged; the address itself is masked.
        LogHelper.error("path---", rtmp == null ? "null" : "***");
        if (rtmp == null) {
            handler.sendEmptyMessage(MSG_HIDE_PROGRESS);
            showToast(getResources().getString(R.string.toast_get_rtmp_fail));
            return;
        }
        final int angle = cameraPreview.getCameraRotation();
        final int width = cameraPreview.getPreviewWidth();
        final int height = cameraPreview.getPreviewHeight();
        // The bit rate is the kbps bitrate scaled by 1024. For example, 500 gives 512000.
        int bitRate = currentCameraConfig.bitrate * 1024;
        int frameRate = cameraPreview.getPreviewFps();
        currentCameraConfig.previewSize.width = width;
        currentCameraConfig.previewSize.height = height;
        currentCameraConfig.frameRate = frameRate;
        // A save path is passed only when the recorder camera toggle reads 0; otherwise it stays
        // empty.
        String savePath = "";
        if (beautyPrefs.getRecorderCameraToggle() == 0) {
            savePath = beautyPrefs.getCameraSavePath();
        }
        // Receives the URL, save path, preview size, scaled bitrate, fps and rotation, then fixed
        // values and videoType.
        streamer.setParameters(rtmp, savePath, width, height, bitRate, frameRate, angle, 131072,
                44100, 16, 2, videoType);
        streamer.prepare();
        streamer.pause();
        recorderStarted = true;
        LogHelper.info(LOG_TAG, "[startRecorder]````end");
    }

    private void stopLive() {
        stopRecorder(true);
    }

    /**
     * Stopping runs on its own StopRecorderThread, which receives notifyUser.
     */
    void stopRecorder(boolean notifyUser) {

        new StopRecorderThread(RecorderCameraActivity.this,notifyUser).start();

    }

    /**
     * Posts a RecorderRestartRunnable on handler.
     */
    protected void postRecorderRestart() {
        handler.post(new RecorderRestartRunnable(RecorderCameraActivity .this));
    }

    /**
     * Shows an error dialog with only a yes button, handled by ExitDialogListener. The log line is
     * written only when Config.DEBUG is set.
     */
    @Override
    public void showNetworkError() {
        if (Config.DEBUG) {
            LogHelper.error("ZC_JAVA_RecorderCameraActivityonNetworkDisconnect()", "网络断开");
        }
        showDialog(RecorderCameraActivity.this, SweetAlertDialog.ERROR_TYPE,
                getResources().getString(R.string.dialog_network_error), null,
                getResources().getString(R.string.dialog_yes), null, new ExitDialogListener( RecorderCameraActivity .this));
    }

    /**
     * Offers to go live again only when onPause stopped an encoding stream and the streamer still
     * exists and is idle. ConfirmDialogListener handles the answer.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        LogHelper.info(LOG_TAG, "[onRestart]");
        LogHelper.info(LOG_TAG, "[onRestart]\n" +
                        "isRecording: " + (streamer != null && streamer.isEncoding()) +
                        "\n" +
                        "isRecordingInterrupted " + recordingInterrupted
        );
        if (streamer != null && !streamer.isEncoding() && recordingInterrupted) {
            LogHelper.info(LOG_TAG, "[onRestart] 11111");
            showDialog(this, 0,
                    "要立即开始直播吗?", null,
                    "确定", "取消", new ConfirmDialogListener( RecorderCameraActivity .this));
        }
    }

    /**
     * If the network comes back while still encoding, starts a RefreshRoomRunnable thread.
     */
    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        if (streamer != null && streamer.isEncoding()) {
            startBackgroundTask();
        }
    }

    /**
     * Performs the UI side of each MSG_ code. MSG_LIVE_STARTED and MSG_LIVE_STOPPED swap the start
     * button's look and text and log a red line. MSG_UPDATE_SPEED reposts itself every
     * UPDATE_INTERVAL_MS while the streamer is encoding, so the chain ends by itself once encoding
     * stops.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_LIVE_STARTED:
                dismissDialog();
                onLiveStarted();
                btnStartLive.setBackgroundResource(R.drawable.selector_camera_fire_off);
                btnStartLive.setText("停止直播");
                showToast(getResources().getString(R.string.toast_recorder_started));
                appendColoredText(getResources().getString(R.string.toast_recorder_started), Color.RED);
                // Matches startRecorder, which passes a save path only in this same case.
                if (beautyPrefs.getRecorderCameraToggle() == 0) {
                    showToast("同步录制已开启");
                }
                isRecording = true;
                break;
            case MSG_LIVE_STOPPED:
                dismissDialog();
                clearIrregularities();
                if (txtSpeed != null) {
                    txtSpeed.setText("");
                }
                btnStartLive.setBackgroundResource(R.drawable.selector_camera_fire);
                btnStartLive.setText("开始直播");
                // The stopped toast shows only if isRecording was set; the red line is added
                // either way.
                if (isRecording) {
                    showToast(getResources().getString(R.string.toast_recorder_stopped));
                }
                appendColoredText(getResources().getString(R.string.toast_recorder_stopped), Color.RED);
                isRecording = false;
                break;
            case MSG_HIDE_PROGRESS:
                dismissDialog();
                break;
            case MSG_LIVE_STOPPING:
                dismissDialog();
                appendColoredText("正在停止直播...", Color.GREEN);
                break;
            case MSG_UPDATE_SPEED:
                // One pass per interval; the repost keeps formatUploadSpeed's delta a per-second
                // figure.
                if (streamer.isEncoding()) {
                    txtSpeed.setText(formatUploadSpeed());
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_SPEED, UPDATE_INTERVAL_MS);
                }
                break;
            case MSG_SHOW_STARTING:
                dismissDialog();
                showPrompt(this, getResources().getString(R.string.dialog_starting_recorder), null);
                break;
            case MSG_RESTART_RECORDER:
                resetLiveSession();
                dismissDialog();
                showPrompt(this, getResources().getString(R.string.dialog_starting_recorder), null);
                break;
            // Reads the beauty fields when the message is handled, so a slider change made during
            // the 500 ms delay is included.
            case MSG_SET_FILTER:
                cameraPreview.setFilterValues(new int[]{beautyR,
                        beautyG, beautyB, beautyA});
                break;
            default:
                break;
        }
    }

    /**
     * Status lines go into the same danmu list, as a span in the given color.
     */
    void appendColoredText(String msg, int color) {
        appendDanmu(DanmuSpans.createColorSpan(msg, color));
    }

    private void onLiveStarted() {
    }

    /**
     * Posts a ClearDanmuRunnable. Used after the danmaku retry limit and on MSG_RESTART_RECORDER.
     */
    private void resetLiveSession() {
        handler.post(new ClearDanmuRunnable( RecorderCameraActivity .this));
    }

    /**
     * Turns the growth of streamer.getTimestamp() since the last call into a rate string and
     * colors txtSpeed. A negative reading or a stopped streamer gives an empty string and leaves
     * the baseline as it was. Example: a last reading of 1,000,000 and a new one of 1,051,200 give
     * a delta of 51,200. That passes isSpeedAcceptable, so the text takes the success color and
     * shows the formatted size plus "/s". The baseline becomes 1,051,200.
     */
    private String formatUploadSpeed() {
        if (streamer != null && streamer.isEncoding()) {
            long video = streamer.getTimestamp();
            if (video < 0) {
                return "";
            } else {
                long delta = video - lastUploadBytes;
                if (!isSpeedAcceptable(delta)) {
                    showToast("当前上传速度太低,建议确认网络环境稳定后再重新开播");
                    txtSpeed.setTextColor(Color.RED);

                } else {
                    txtSpeed.setTextColor(getResources().getColor(R.color.success_stroke_color));
                }
                lastUploadBytes = video;
                return Formatter.formatFileSize(this, delta) + "/s";
            }
        } else {
            return "";
        }
    }

    // acceptable when the upload rate is above 30 KB/s
    private boolean isSpeedAcceptable(long delta) {
        // Because delta > 1024 must hold, the inner delta <= 1024 is always false. Any delta of
        // 1024 * 1024 or more also has delta / 1024 above 30. The test therefore reduces to delta
        // / 1024 > 30 with integer division. 31,743 gives 30 and fails; 31,744 gives 31 and
        // passes. Zero or a negative delta fails.
        if (delta > 1024 && (delta <= 1024 || delta >= 1024 * 1024 || delta / 1024 > SLOW_SPEED_KB_LIMIT)) {
            return true;
        }
        return false;
    }

    /**
     * Back is always consumed. With the beauty panel open it closes the panel, which saves the
     * values; otherwise it goes through exitOrConfirm. Other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (layoutBeautySettings.getVisibility() == View.VISIBLE) {
                    setBeautyPanelVisible(false);
                } else {
                    exitOrConfirm();
                }
                consumed = true;
                break;
            default:
                consumed = super.onKeyDown(keyCode, event);
                break;
        }
        return consumed;
    }

    /**
     * While encoding, back only shows a toast and stays on this screen; otherwise goBack runs.
     */
    private void exitOrConfirm() {
        if (streamer != null && streamer.isEncoding()) {
            showToast(getResources().getString(R.string.toast_isLiving_will_not_return));
        }else{
            goBack();
        }

    }

    final void clearIrregularities(){
        irregularitiesLayout.removeAllViews();
    }

    /**
     * Adds one more badge per call, so repeated ILLEGAL events stack up until clearIrregularities
     * or showPassIrregularity removes them.
     */
    final void addIrregularityView(){
        irregularitiesLayout.addView(createIrregularityView());
    }

    /**
     * Replaces all badges with the single pass view.
     */
    final void showPassIrregularity() {
        irregularitiesLayout.removeAllViews();
        irregularitiesLayout.addView(createPassView());
    }

    /**
     * Inflated without a parent, so the layout params are set here; dp2px(0) gives a zero margin.
     * The pass view also gets a PassViewClickListener.
     */
    private View createPassView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        View passView = inflater.inflate(R.layout.layout_irregularity_pass, null);
        int margin = (int)UIUtils.dp2px(this,0);
        layoutParams.setMargins(margin,margin,margin,margin);
        passView.setLayoutParams(layoutParams);
        passView.setOnClickListener(new PassViewClickListener(RecorderCameraActivity.this));
        return passView;
    }

    /**
     * Built like createPassView, but from layout_irregularity and with no click listener.
     */
    private View createIrregularityView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        View irView = inflater.inflate(R.layout.layout_irregularity, null);
        int margin = (int)UIUtils.dp2px(this,0);
        layoutParams.setMargins(margin,margin,margin,margin);
        irView.setLayoutParams(layoutParams);
        return irView;
    }

    /**
     * Handles the bound click ids. A click flagged by UIUtils.isRapidClick is dropped before the
     * switch. The danmu toggle flips danmuBlock between VISIBLE and GONE and sets the button text
     * to match.
     */
    @OnClick({R.id.btnBack, R.id.layout_btn_start, R.id.btnBeautyOk, R.id.btnBeautyMode, R.id.btnSwitchCamera,
    R.id.beautyReset, R.id.btnFlash, R.id.btnStartLive, R.id.btnCleanScreen, R.id.danmu_layout_toggle})
    @Override
    public void onClick(View view) {
        if (UIUtils.isRapidClick()) {
            return;
        }
        switch (view.getId()){
            case R.id.btnBack:
                exitOrConfirm();
                break;
            case R.id.btnCleanScreen:
                toggleCleanScreen();
                break;
            case R.id.btnBeautyMode:
                setBeautyPanelVisible(true);
                break;
            case R.id.btnSwitchCamera:
                switchCamera();
                break;
            case R.id.btnFlash:
                updateFlashIcon();
                break;
            case R.id.btnStartLive:
                tryStartLive();
                break;
            case R.id.btnBeautyOk:
                setBeautyPanelVisible(false);
                break;
            case R.id.beautyReset:
                resetBeauty();
                break;
            case R.id.danmu_layout_toggle:
                if (danmuBlock.getVisibility() != View.VISIBLE) {
                    danmuBlock.setVisibility(View.VISIBLE);
                    danmuLayoutToggle.setText("展开弹幕");
                } else {
                    danmuBlock.setVisibility(View.GONE);
                    danmuLayoutToggle.setText("收起弹幕");
                }
                break;
        }

    }

    /**
     * Showing the panel hides the control bar. Hiding it always writes the beauty values to
     * preferences and shows the control bar again. If beautyChanged was set, it also shows the
     * saved toast once and clears the flag.
     */
    private void setBeautyPanelVisible(boolean show) {
        if (show) {
            mLayoutControl.setVisibility(View.GONE);
            layoutBeautySettings.setVisibility(View.VISIBLE);
        } else {
            saveBeautyValues();
            mLayoutControl.setVisibility(View.VISIBLE);
            layoutBeautySettings.setVisibility(View.GONE);
            if (beautyChanged) {
                showToast("美颜参数已保存");
                beautyChanged = false;
            }
        }
    }

    /**
     * Restores the defaults R 81, G 59, B 56, A 16 with beauty on, updates the sliders and labels,
     * and pushes the values to the preview if there is one. It does not save them; they reach
     * preferences when the panel is closed.
     */
    private void resetBeauty() {
        beautyEnabled = true;
        beautyR = 81;
        beautyG = 59;
        beautyB = 56;
        beautyA = 16;
        checkboxBeauty.toggleOn();
        seekBarBeautyR.setProgress(beautyR);
        seekBarBeautyG.setProgress(beautyG);
        seekBarBeautyB.setProgress(beautyB);
        seekBarBeautyA.setProgress(beautyA);
        txtValueR.setText(beautyR + "%");
        txtValueG.setText(beautyG + "%");
        txtValueB.setText(beautyB + "%");
        txtValueA.setText(beautyA + "%");

        if (cameraPreview != null) {
            cameraPreview.setFilterValues(new int[]{beautyR, beautyG,
                    beautyB, beautyA});
            LogHelper.error("beauty", "reset-- param\nR = " + beautyR + "G = " + beautyG + "b = " + beautyB + "A = " + beautyA);
        }

    }

    /**
     * Loads the toggle and the four values from preferences and shows them. SeekBar.setProgress
     * calls an attached OnSeekBarChangeListener with fromUser false when the value changes, so
     * beautySeekListener may receive these loads.
     */
    @SuppressLint("SetTextI18n")
    private void initBeautyValues() {
        LogHelper.error("beauty", "initBeautyValue");
        beautyEnabled = beautyPrefs.getBeautyToggle();
        applyBeautyState(beautyEnabled);
        beautyR = beautyPrefs.getBeautyR();
        beautyG = beautyPrefs.getBeautyG();
        beautyB = beautyPrefs.getBeautyB();
        beautyA = beautyPrefs.getBeautyA();

        if (beautyEnabled) {
            checkboxBeauty.setToggleOn();
        } else {
            checkboxBeauty.setToggleOff();
        }
        seekBarBeautyR.setProgress(beautyR);
        seekBarBeautyG.setProgress(beautyG);
        seekBarBeautyB.setProgress(beautyB);
        seekBarBeautyA.setProgress(beautyA);
        txtValueR.setText(beautyR + "%");
        txtValueG.setText(beautyG + "%");
        txtValueB.setText(beautyB + "%");
        txtValueA.setText(beautyA + "%");
    }

    /**
     * Writes the toggle and the four values to ConfigManager; called every time the beauty panel
     * is hidden.
     */
    private void saveBeautyValues() {
        beautyPrefs.setBeautyToggle(beautyEnabled);
        beautyPrefs.setBeautyR(beautyR);
        beautyPrefs.setBeautyG(beautyG);
        beautyPrefs.setBeautyB(beautyB);
        beautyPrefs.setBeautyA(beautyA);
    }


}
