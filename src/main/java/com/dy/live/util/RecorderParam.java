/*
 * Holds the app's stream presets and choice lists, and a process-wide record of what each camera
 * supports. getInstance opens every camera in turn, reads its preview sizes, frame rates and pixel
 * formats, and releases it. getCameraInfo hands out a copy for one camera id. buildParam matches
 * the stored settings against that copy and reports the first mismatch as an error code, which
 * getErrorMessage turns into text.
 */
package com.dy.live.util;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import com.dy.live.bean.Resolution;
import com.dy.live.core.ConfigManager;
import com.evmeto.lib.log.LogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stream parameters: the presets and choices the settings offer, what each camera supports, and
 * the camera stream config built from the stored camera settings.
 */
public class RecorderParam {

    private static final String TAG = "ZC_JAVA_RecorderParam";

    /**
     * CameraInfo.errorCode, ParamResult.code and getErrorMessage share these codes; 0 means
     * success, so new objects start without an error.
     */
    public static final int ERROR_NONE = 0;
    public static final int ERROR_NO_CAMERA = 1;
    public static final int ERROR_OPEN_CAMERA = 2;
    public static final int ERROR_PREVIEW_SIZE = 3;
    public static final int ERROR_FRAME_RATE = 4;
    public static final int ERROR_PIXEL_FORMAT = 5;

    /**
     * Width, height, frame rate and bitrate (kbps) of one recommended setting.
     */
    public static class Preset {
        public final int width;
        public final int height;
        public final int fps;
        public final int bitrate;

        Preset(int width, int height, int fps, int bitrate) {
            this.width = width;
            this.height = height;
            this.fps = fps;
            this.bitrate = bitrate;
        }
    }

    /** Recommended on a mobile network. */
    public static final Preset PRESET_LOW = new Preset(640, 360, 15, 500);
    public static final Preset PRESET_HIGH = new Preset(1280, 720, 25, 1500);

    /**
     * The defaults follow the high preset, while ScreenProfile and isPreviewParamInvalid use the
     * low one.
     */
    public static final int DEFAULT_WIDTH = PRESET_HIGH.width;
    public static final int DEFAULT_HEIGHT = PRESET_HIGH.height;
    public static final int DEFAULT_FPS = PRESET_HIGH.fps;
    public static final int DEFAULT_BITRATE = PRESET_HIGH.bitrate;

    /** Bitrates in kbps. */
    public static final Integer[] BITRATE_CHOICES = {300, 500, 800, 1000, 1500, 2000};
    public static final Integer[] FRAME_RATE_CHOICES = {10, 15, 20, 25, 30};
    /** Minimum free storage in MB before a local copy stops. */
    public static final Integer[] STORAGE_CHOICES = {100, 200, 300, 500, 1000};
    public static final Resolution[] PREVIEW_SIZES = {
            new Resolution(640, 360), new Resolution(854, 480), new Resolution(960, 540),
            new Resolution(1280, 720), new Resolution(1920, 1080)};

    /**
     * The screen stream values used when the user accepts the recommended values.
     */
    public static class ScreenProfile {
        public static final int width = PRESET_LOW.width;
        public static final int height = PRESET_LOW.height;
        public static final int fps = PRESET_LOW.fps;
        public static final int bitrate = PRESET_LOW.bitrate;
    }

    /**
     * What one camera supports. Each call of getCameraInfo gives new lists.
     */
    public static class CameraInfo {
        public int errorCode;
        public List<Camera.Size> previewSizes = new ArrayList<Camera.Size>();
        public List<Integer> frameRates = new ArrayList<Integer>();
        public List<Integer> pixelFormats = new ArrayList<Integer>();
    }

    /**
     * The camera stream config. bitrate is in kbps.
     */
    public static class ParamResult {
        public int code;
        public Resolution previewSize;
        public int frameRate;
        public int bitrate;
        public int pixelFormat;
    }

    private static RecorderParam instance;

    public int cameraCount;
    /**
     * Holds the last failure from readCameras, or ERROR_NONE when every camera opened. cameraCount
     * is the number the system reports, failed cameras included.
     */
    public int errorCode;

    private final List<CameraInfo> cameras = new ArrayList<CameraInfo>();

    private RecorderParam() {
    }

    /**
     * Reads every camera again, so the answers hold for the screen that asks. Callers ask before
     * they open a camera.
     */
    public static synchronized RecorderParam getInstance() {
        if (instance == null) {
            instance = new RecorderParam();
        }
        // Every call reopens all cameras, so if this app holds a camera open at the time,
        // Camera.open throws for that camera and it is marked ERROR_OPEN_CAMERA.
        instance.readCameras();
        return instance;
    }

    private void readCameras() {
        // Clearing first stops an earlier read's cameras and error code from carrying over.
        cameras.clear();
        errorCode = ERROR_NONE;
        cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            CameraInfo info = new CameraInfo();
            Camera camera = null;
            try {
                camera = Camera.open(i);
                Camera.Parameters params = camera.getParameters();
                info.previewSizes.addAll(params.getSupportedPreviewSizes());
                info.frameRates.addAll(params.getSupportedPreviewFrameRates());
                info.pixelFormats.addAll(params.getSupportedPreviewFormats());
            } catch (RuntimeException e) {
                LogHelper.error(TAG, "[readCameras] camera " + i + ": " + e);
                // Lists filled before the failure stay in info, but the error code makes
                // buildParam ignore them.
                info.errorCode = ERROR_OPEN_CAMERA;
                errorCode = ERROR_OPEN_CAMERA;
            } finally {
                // The camera is released in finally, so it is free for the preview whether the
                // read worked or not.
                if (camera != null) {
                    camera.release();
                }
            }
            // Added even on failure, so the list index always equals the camera id that
            // getCameraInfo takes.
            cameras.add(info);
        }
    }

    public CameraInfo getCameraInfo(int cameraId) {
        CameraInfo info = new CameraInfo();
        // With no cameras at all, every id ends here as ERROR_NO_CAMERA.
        if (cameraId < 0 || cameraId >= cameras.size()) {
            info.errorCode = ERROR_NO_CAMERA;
            return info;
        }
        CameraInfo read = cameras.get(cameraId);
        info.errorCode = read.errorCode;
        // The lists are new, so callers may change them without touching the stored ones; the Size
        // objects inside are shared.
        info.previewSizes.addAll(read.previewSizes);
        info.frameRates.addAll(read.frameRates);
        info.pixelFormats.addAll(read.pixelFormats);
        return info;
    }

    /**
     * The stored camera settings matched to what the camera offers.
     */
    public ParamResult buildParam(CameraInfo info) {
        ParamResult result = new ParamResult();
        // A camera error comes back with size, rate and format left unset.
        if (info.errorCode != ERROR_NONE) {
            result.code = info.errorCode;
            return result;
        }
        ConfigManager settings = ConfigManager.getInstance();
        result.previewSize = LiveUtils.findPreviewSize(info.previewSizes, settings.getCameraWidth(),
                settings.getCameraHeight());
        // Settings of 25 fps against offered rates of 15 and 30 score 10 and 5, which gives 30.
        result.frameRate = LiveUtils.findClosestValue(info.frameRates, settings.getCameraFps());
        // The bitrate is taken from the settings as it is; the camera plays no part in it.
        result.bitrate = settings.getCameraBps();
        // The camera views always ask for NV21 frames.
        result.pixelFormat = ImageFormat.NV21;
        // The checks run in this order and only the first failure is kept; with none, code keeps
        // its default ERROR_NONE.
        if (result.previewSize == null) {
            result.code = ERROR_PREVIEW_SIZE;
        } else if (result.frameRate == 0) {
            result.code = ERROR_FRAME_RATE;
        } else if (!info.pixelFormats.contains(result.pixelFormat)) {
            result.code = ERROR_PIXEL_FORMAT;
        }
        return result;
    }

    public String getErrorMessage(int code) {
        switch (code) {
            case ERROR_NONE:
                return "";
            case ERROR_NO_CAMERA:
                return "没有找到摄像头";
            case ERROR_OPEN_CAMERA:
                return "摄像头打开失败";
            case ERROR_PREVIEW_SIZE:
                return "摄像头不支持当前分辨率";
            case ERROR_FRAME_RATE:
                return "摄像头不支持当前帧率";
            case ERROR_PIXEL_FORMAT:
                return "摄像头不支持当前图像格式";
            // Unknown codes get the generic text with the number appended; 7, for example, gives
            // the prefix followed by 7.
            default:
                return "摄像头错误:" + code;
        }
    }
}
