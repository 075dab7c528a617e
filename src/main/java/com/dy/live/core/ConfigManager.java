/*
 * Stores recording, storage, floating-window and beauty settings in one private SharedPreferences
 * file owned by a lazily created singleton. Each setter writes one key with apply(), which updates
 * the in-memory values at once and writes to disk in the background, so a getter called right
 * after a setter already sees the new value. Each getter returns a fixed default when its key has
 * never been written, either a constant declared here or one from RecorderParam.
 */
package com.dy.live.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.evmeto.lib.log.LogHelper;
import com.dy.live.base.SoraApplication;
import com.dy.live.util.RecorderParam;

public class ConfigManager {
    private static final String KEY_FIRST_LAUNCH = "isfirst";
    private static final String KEY_CAMERA_WIDTH = "Camera_w";
    private static final String KEY_CAMERA_HEIGHT = "Camera_h";
    private static final String KEY_CAMERA_FPS = "Camera_fps";
    private static final String KEY_CAMERA_BPS = "Camera_bps_1";
    private static final String KEY_SCREEN_WIDTH = "Screen_w";
    private static final String KEY_SCREEN_HEIGHT = "Screen_h";
    private static final String KEY_SCREEN_FPS = "Screen_fps";
    private static final String KEY_SCREEN_BPS = "Screen_bps_1";
    private static final String KEY_MIN_CAMERA_STORAGE = "min_camera_storage";
    private static final String KEY_MIN_SCREEN_STORAGE = "min_screen_storage";
    /**
     * Defaults for the minimum-storage settings; getters only return them when the key is missing
     * and never write them back.
     */
    public static final int DEFAULT_MIN_CAMERA_STORAGE = 300;
    public static final int DEFAULT_MIN_SCREEN_STORAGE = 300;

    private static final String KEY_RECORDER_CAMERA_TOGGLE = "recorder_camera_video_toggle";
    private static final String KEY_RECORDER_SCREEN_TOGGLE = "recorder_screen_video_toggle";
    public static final int DEFAULT_RECORDER_CAMERA_TOGGLE = 1;
    public static final int DEFAULT_RECORDER_SCREEN_TOGGLE = 1;

    private static final String KEY_CAMERA_SAVE_PATH = "camera_save_path";
    /**
     * Built once when the class loads, from the external storage root; camera and screen defaults
     * name the same directory, so both kinds of recording share it unless either path is set.
     */
    public static final String DEFAULT_CAMERA_SAVE_PATH = Environment.getExternalStorageDirectory().getPath() + "/qie/video/";

    private static final String KEY_SCREEN_SAVE_PATH = "screen_save_path";
    public static final String DEFAULT_SCREEN_SAVE_PATH = Environment.getExternalStorageDirectory().getPath() + "/qie/video/";

    private static final String KEY_DEVICE_UUID = "device_uuid";

    private static final String KEY_FLOAT_LOGO_X = "float_logo_x";
    private static final String KEY_FLOAT_LOGO_Y = "float_logo_y";
    private static final String KEY_FLOAT_CAMERA_X = "float_camera_x";
    private static final String KEY_FLOAT_CAMERA_Y = "float_camera_y";

    private static final String KEY_BEAUTY_TOGGLE = "beautyToggle";// 美颜开关
    private static final String KEY_BEAUTY_R = "beautyR";// 美颜红色强度
    private static final String KEY_BEAUTY_G = "beautyG";// 美颜绿色强度
    private static final String KEY_BEAUTY_B = "beautyB";// 美颜蓝色强度
    private static final String KEY_BEAUTY_A = "beautyA";
    private static final String KEY_FLOAT_MSG_X = "float_msg_x";
    private static final String KEY_FLOAT_MSG_Y = "float_msg_y";

    public static final int DEFAULT_BPS = 0;
    public static final int DEFAULT_FPS = 1;
    public static final int DEFAULT_OFF = 0;
    public static final int DEFAULT_ON = 1;

    /**
     * Beauty values returned until the user stores their own; the toggle starts on.
     */
    public static final boolean DEFAULT_BEAUTY_TOGGLE = true;
    public static final int DEFAULT_BEAUTY_R = 81;
    public static final int DEFAULT_BEAUTY_G = 59;
    public static final int DEFAULT_BEAUTY_B = 56;
    public static final int DEFAULT_BEAUTY_A = 16;

    /**
     * Every setting in this class lives in this one file; UserSession keeps its data in other
     * files, so clearing one never touches the other.
     */
    private String prefsName = "QIEAndroid";
    private SharedPreferences prefs;
    private Context context;
    private static final String TAG = "ZC_ConfigManager";

    private static ConfigManager instance;

    /**
     * Private so getInstance is the only way to build one; the prefs are opened from the
     * application context taken from SoraApplication.
     */
    @SuppressLint("WorldWritableFiles")
    private ConfigManager() {
        context = SoraApplication.getInstance();
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Creates the instance on first call and returns that same one on every later call.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }

        return instance;
    }

    /**
     * Stored as an int with 0 as default, apart from UserSession's boolean first-launch flag,
     * which uses another key and file.
     */
    public void setFirstLaunch(int value) {
        prefs.edit().putInt(KEY_FIRST_LAUNCH, value).apply();
    }

    public int getFirstLaunch() {
        return prefs.getInt(KEY_FIRST_LAUNCH, 0);
    }

    public void setCameraSavePath(String value) {
        prefs.edit().putString(KEY_CAMERA_SAVE_PATH, value).apply();
    }

    /**
     * Returns the stored path exactly as saved; nothing adds or checks a trailing slash.
     */
    public String getCameraSavePath() {
        return prefs.getString(KEY_CAMERA_SAVE_PATH, DEFAULT_CAMERA_SAVE_PATH);
    }

    public void setScreenSavePath(String value) {
        prefs.edit().putString(KEY_SCREEN_SAVE_PATH, value).apply();
    }

    public String getScreenSavePath() {
        return prefs.getString(KEY_SCREEN_SAVE_PATH, DEFAULT_SCREEN_SAVE_PATH);
    }

    /**
     * Stored as int flags; both recorder toggles read 1 until changed.
     */
    public void setRecorderCameraToggle(int value) {
        prefs.edit().putInt(KEY_RECORDER_CAMERA_TOGGLE, value).apply();
    }

    public int getRecorderCameraToggle() {
        return prefs.getInt(KEY_RECORDER_CAMERA_TOGGLE, DEFAULT_RECORDER_CAMERA_TOGGLE);
    }

    public void setRecorderScreenToggle(int value) {
        prefs.edit().putInt(KEY_RECORDER_SCREEN_TOGGLE, value).apply();
    }

    public int getRecorderScreenToggle() {
        return prefs.getInt(KEY_RECORDER_SCREEN_TOGGLE, DEFAULT_RECORDER_SCREEN_TOGGLE);
    }

    /**
     * No range check: any int, including zero or negative, is stored as given.
     */
    public void setMinCameraStorage(int value) {
        prefs.edit().putInt(KEY_MIN_CAMERA_STORAGE, value).apply();
    }

    public int getMinCameraStorage() {
        return prefs.getInt(KEY_MIN_CAMERA_STORAGE, DEFAULT_MIN_CAMERA_STORAGE);
    }

    public void setMinScreenStorage(int value) {
        prefs.edit().putInt(KEY_MIN_SCREEN_STORAGE, value).apply();
    }

    public int getMinScreenStorage() {
        return prefs.getInt(KEY_MIN_SCREEN_STORAGE, DEFAULT_MIN_SCREEN_STORAGE);
    }

    /**
     * Camera and screen size, frame rate and bitrate all fall back to RecorderParam's shared
     * defaults, so both sources start with identical settings until one is changed.
     */
    public void setCameraWidth(int value) {
        prefs.edit().putInt(KEY_CAMERA_WIDTH, value).apply();
    }

    public int getCameraWidth() {
        return prefs.getInt(KEY_CAMERA_WIDTH, RecorderParam.DEFAULT_WIDTH);
    }

    public void setCameraHeight(int value) {
        prefs.edit().putInt(KEY_CAMERA_HEIGHT, value).apply();
    }

    public int getCameraHeight() {
        return prefs.getInt(KEY_CAMERA_HEIGHT, RecorderParam.DEFAULT_HEIGHT);
    }

    public void setCameraFps(int value) {
        prefs.edit().putInt(KEY_CAMERA_FPS, value).apply();
    }

    public int getCameraFps() {
        return prefs.getInt(KEY_CAMERA_FPS, RecorderParam.DEFAULT_FPS);
    }

    public void setCameraBps(int value) {
        prefs.edit().putInt(KEY_CAMERA_BPS, value).apply();
    }

    public int getCameraBps() {
        return prefs.getInt(KEY_CAMERA_BPS, RecorderParam.DEFAULT_BITRATE);
    }

    public void setScreenWidth(int value) {
        prefs.edit().putInt(KEY_SCREEN_WIDTH, value).apply();
    }

    public int getScreenWidth() {
        return prefs.getInt(KEY_SCREEN_WIDTH, RecorderParam.DEFAULT_WIDTH);
    }

    public void setScreenHeight(int value) {
        prefs.edit().putInt(KEY_SCREEN_HEIGHT, value).apply();
    }

    public int getScreenHeight() {
        return prefs.getInt(KEY_SCREEN_HEIGHT, RecorderParam.DEFAULT_HEIGHT);
    }

    public void setScreenFps(int value) {
        prefs.edit().putInt(KEY_SCREEN_FPS, value).apply();
    }

    public int getScreenFps() {
        return prefs.getInt(KEY_SCREEN_FPS, RecorderParam.DEFAULT_FPS);
    }

    public void setScreenBps(int value) {
        prefs.edit().putInt(KEY_SCREEN_BPS, value).apply();
    }

    public int getScreenBps() {
        return prefs.getInt(KEY_SCREEN_BPS, RecorderParam.DEFAULT_BITRATE);
    }

    /**
     * Reads the empty string until setDeviceUuid runs; nothing here generates an id.
     */
    public String getDeviceUuid() {
        return prefs.getString(KEY_DEVICE_UUID, "");
    }

    public void setDeviceUuid(String value) {
        prefs.edit().putString(KEY_DEVICE_UUID, value).apply();
    }

    /**
     * All six floating-window coordinates read -1 when never stored, which lets callers tell a
     * missing position from a saved one as long as -1 is never saved.
     */
    public int getFloatLogoX() {
        return prefs.getInt(KEY_FLOAT_LOGO_X, -1);
    }

    /**
     * Each coordinate write is logged through LogHelper before it is stored.
     */
    public void setFloatLogoX(int value) {
        LogHelper.info(TAG, "[setFloatLogoX] x:" + value);
        prefs.edit().putInt(KEY_FLOAT_LOGO_X, value).apply();
    }

    public int getFloatLogoY() {
        return prefs.getInt(KEY_FLOAT_LOGO_Y, -1);
    }

    public void setFloatLogoY(int value) {
        LogHelper.info(TAG, "[setFloatLogoX] y:" + value);
        prefs.edit().putInt(KEY_FLOAT_LOGO_Y, value).apply();
    }

    public int getFloatCameraX() {
        return prefs.getInt(KEY_FLOAT_CAMERA_X, -1);
    }

    public void setFloatCameraX(int value) {
        LogHelper.info(TAG, "[setFloatCameraX] x:" + value);
        prefs.edit().putInt(KEY_FLOAT_CAMERA_X, value).apply();
    }

    public int getFloatCameraY() {
        return prefs.getInt(KEY_FLOAT_CAMERA_Y, -1);
    }

    public void setFloatCameraY(int value) {
        LogHelper.info(TAG, "[setFloatCameraY] y:" + value);
        prefs.edit().putInt(KEY_FLOAT_CAMERA_Y, value).apply();
    }

    public int getFloatMsgX() {
        return prefs.getInt(KEY_FLOAT_MSG_X, -1);
    }

    public void setFloatMsgX(int value) {
        LogHelper.info(TAG, "[setFloatMsgY] x:" + value);
        prefs.edit().putInt(KEY_FLOAT_MSG_X, value).apply();
    }

    public int getFloatMsgY() {
        return prefs.getInt(KEY_FLOAT_MSG_Y, -1);
    }

    public void setFloatMsgY(int value) {
        LogHelper.info(TAG, "[setFloatMsgY] y:" + value);
        prefs.edit().putInt(KEY_FLOAT_MSG_Y, value).apply();
    }

    /**
     * Stored as a real boolean, unlike the int recorder toggles.
     */
    public void setBeautyToggle(boolean value) {
        prefs.edit().putBoolean(KEY_BEAUTY_TOGGLE, value).apply();
    }

    public boolean getBeautyToggle() {
        return prefs.getBoolean(KEY_BEAUTY_TOGGLE, DEFAULT_BEAUTY_TOGGLE);
    }

    /**
     * Beauty channel values are stored unchecked; missing keys read the DEFAULT_BEAUTY_*
     * constants.
     */
    public void setBeautyA(int value) {
        prefs.edit().putInt(KEY_BEAUTY_A, value).apply();
    }

    public int getBeautyA() {
        return prefs.getInt(KEY_BEAUTY_A, DEFAULT_BEAUTY_A);
    }

    public void setBeautyR(int value) {
        prefs.edit().putInt(KEY_BEAUTY_R, value).apply();
    }

    public int getBeautyR() {
        return prefs.getInt(KEY_BEAUTY_R, DEFAULT_BEAUTY_R);
    }

    public void setBeautyG(int value) {
        prefs.edit().putInt(KEY_BEAUTY_G, value).apply();
    }

    public int getBeautyG() {
        return prefs.getInt(KEY_BEAUTY_G, DEFAULT_BEAUTY_G);
    }

    public void setBeautyB(int value) {
        prefs.edit().putInt(KEY_BEAUTY_B, value).apply();
    }

    public int getBeautyB() {
        return prefs.getInt(KEY_BEAUTY_B, DEFAULT_BEAUTY_B);
    }


}
