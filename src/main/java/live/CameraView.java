/*
 * Hosts an Android Camera preview on a SurfaceView and implements CameraController around it. The
 * surface callbacks gate the camera: startCamera does nothing until surfaceCreated has set
 * surfaceReady, and surfaceDestroyed closes the camera. startCamera runs openCamera, then
 * setCameraParameters (size, focus, fps, NV21 format, orientation), then optionally queues
 * callback buffers before starting the preview. The fields camera, cameraOpened and previewing are
 * shared state, changed under synchronized(this) in the open, close, start and stop paths.
 * switchCamera closes the camera, reopens it with the opposite-facing id and restarts it, while
 * listeners hear about surface readiness, start and open errors.
 */
package live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evmeto.lib.log.LogHelper;

import java.io.IOException;
import java.util.List;

import live.camera.CameraHolder;

@SuppressLint("NewApi")
public class CameraView extends SurfaceView implements SurfaceHolder.Callback, CameraController {
    private static final String TAG = "ZC_JAVA_CameraView";

    public static final int MSG_PREVIEW_CHANGED = 4;

    /**
     * Copied from JniLoader.debug when the class loads; it turns on logging of supported sizes,
     * rates and the callback buffer size.
     */
    private static boolean VERBOSE = JniLoader.debug;

    /**
     * Null whenever the camera is closed; openCamera sets it through CameraHolder and closeCamera
     * clears it.
     */
    public Camera camera;
    /**
     * True from startCamera until stopPreview or closeCamera; while true, startCamera does
     * nothing.
     */
    boolean previewing = false;
    /**
     * Requested preview size and fps; setCameraParameters overwrites them with what the device
     * matched, so after a start the getters report the applied values.
     */
    private int previewWidth = Config.DEFAULT_WIDTH;
    private int previewHeight = Config.DEFAULT_HEIGHT;
    private int previewFps = Config.DEFAULT_FPS;
    /**
     * In the camera's fps-range units (thousandths of a frame per second), e.g. 30000 for 30 fps;
     * set only when a range with that exact upper bound exists.
     */
    private int maxFps;
    private Context context;
    private Camera.PreviewCallback previewCallback = null;
    int orientation = -1;
    /**
     * -1 means no camera chosen yet, in which case openCamera picks the first back-facing camera.
     */
    private int cameraId = -1;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; startCamera requires it.
     */
    private boolean surfaceReady = false;
    /**
     * Stops openCamera from opening a second time until closeCamera resets it.
     */
    private boolean cameraOpened;
    /**
     * When true, startCamera delivers frames through preallocated buffers via addPreviewBuffers.
     */
    private boolean useBufferCallback = true;
    /**
     * Display rotation read from the Activity during setup, or 0 for any other kind of context.
     */
    private int layoutRotate = 0;
    private int previewBufferSize;
    CacheBuffer bufferListener;
    CameraListener cameraListener;
    private static final int PREVIEW_CHANGE_DELAY_MS = 100;
    private static final int FOCUS_DELAY_MS = 500;
    private boolean autoFocusSupported;
	/**
	 * Receives MSG_PREVIEW_CHANGED with the matched width and height in arg1 and arg2, plus the
	 * delayed message posted by startCamera.
	 */
	private Handler handler = new EventHandler(this);
    private live.gl.GlRenderer frameRenderer;

    public CameraView(Context context, int cameraId) {
        this(context, cameraId, true);
    }

    /**
     * Registers as the holder callback so the surface lifecycle drives the camera; the push-buffer
     * surface type is what older Android versions require for camera preview.
     */
    public CameraView(Context context, int cameraId, boolean useCallbackBuffer) {
        super(context);
        this.context = context;
        this.orientation = 0;
        this.cameraId = cameraId;
        this.useBufferCallback = useCallbackBuffer;
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void setbufferListener(CacheBuffer listener) {
        bufferListener = listener;
    }

    @Override
    public void setCameraListener(CameraListener listener) {
        cameraListener = listener;
    }

    /**
     * Opens nothing here; it only marks the surface ready and tells the listener, which can then
     * call startCamera.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        if (Config.DEBUG) {
            LogHelper.info(TAG, "surfaceCreated");
        }
        surfaceReady = true;
        if (cameraListener != null) {
            cameraListener.onSurfaceReady();
        }
    }

    /**
     * Closes the camera before the surface goes away, because the preview display is bound to this
     * holder; clearing the flags lets a later startCamera reopen the camera.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (Config.DEBUG) {
            LogHelper.info(TAG, "[surfaceDestroyed]");
        }
        closeCamera();
        surfaceReady = false;
        previewing = false;
    }

    /**
     * Surface size changes are ignored; the preview size comes only from setCameraParam.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * @param width  摄像头分辨率width
     * @param height 摄像头分辨率height
     * @param fps    摄像头帧率
     */
    public void setCameraParam(int width, int height, int fps) {
        // Only stores the request; it takes effect at the next startCamera, where
        // setCameraParameters may replace it with the nearest supported values.
        previewWidth = width;
        previewHeight = height;
        previewFps = fps;
        if (Config.DEBUG) {
            LogHelper.info(TAG, "[setCameraParam] mPreviewWidth:" + previewWidth + ",mPreviewHeight:" + previewHeight
                    + ",mPreviewFps:" + previewFps);
        }
    }

    /**
     * Returns the index of the first camera with the given facing, or -1 if there is none, e.g. a
     * back-facing search on a device with only a front camera.
     */
    private int findCameraId(int facing) {
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = -1;
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
                break;
            }
        }
        return id;
    }

    /**
     * Must run after openCamera and before startPreview; it returns early when no camera is open.
     */
    private void setCameraParameters() {
        if (Config.DEBUG) LogHelper.info(TAG, "setCameraParameters model:" + android.os.Build.MODEL);
        if (camera == null)
            return;
        Camera.Size bestSize = camera.new Size(previewWidth, previewHeight);
        // If the device gives a different size, e.g. 1280x960 for a 1280x720 request,
        // MSG_PREVIEW_CHANGED with the new size is posted 100 ms later.
        bestSize = CameraHolder.getMatchingPreviewSize(camera, bestSize);
        if (bestSize.width != previewWidth || bestSize.height != previewHeight) {
            if (Config.DEBUG)
                Log.i(TAG, "[onCameraPreviewChange] mPreviewWidth:" + previewWidth + ",mPreviewHeight:" + previewHeight + ",mPreviewFps:" + previewFps);
            handler.sendMessageDelayed(handler.obtainMessage(MSG_PREVIEW_CHANGED, bestSize.width, bestSize.height), PREVIEW_CHANGE_DELAY_MS);
        }
        previewWidth = bestSize.width;
        previewHeight = bestSize.height;
        if (Config.DEBUG) {
            LogHelper.info(TAG, "[setCameraParameters] mPreviewWidth:" + previewWidth + ",mPreviewHeight:"
                    + previewHeight + ",mPreviewFps:" + previewFps);
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(previewWidth, previewHeight);
        // Reset on each configure so that a camera without "auto" focus reports false.
        autoFocusSupported = false;
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null) {
            for (String mode : focusModes) {
                if (mode.equalsIgnoreCase("auto")) {
                    parameters.setFocusMode("auto");
                    autoFocusSupported = true;
                }
            }
        }
        // Ranges are in thousandths of fps. The last range whose upper bound equals the requested
        // fps times 1000 wins: for 30 fps, [15000,30000] and [30000,30000] both match, and
        // whichever is listed later is applied.
        List<int[]> arrays = parameters.getSupportedPreviewFpsRange();
        int[] maxRange = null;
        for (int[] fpsRange : arrays) {
            if (fpsRange[1] == previewFps * 1000)
                maxRange = fpsRange;
        }
        if (maxRange != null) {
            maxFps = maxRange[1];
            parameters.setPreviewFpsRange(maxRange[0], maxRange[1]);
            previewFps = maxFps / 1000;
            if (Config.DEBUG) Log.i(TAG, "[setCameraParameters] mMaxFps:" + maxFps + ",mPreviewFps:" + previewFps);
        } else {
            // With no exact range, CameraHolder matches a single frame rate instead, and maxFps
            // keeps its previous value.
            previewFps = CameraHolder.getMatchingFrameRate(camera, previewFps);
            parameters.setPreviewFrameRate(previewFps);
            if (Config.DEBUG) Log.i(TAG, "[setCameraParameters],mPreviewFps:" + previewFps);
        }
        // Fixed NV21 format; addPreviewBuffers sizes its buffers from this format's bits per
        // pixel.
        parameters.setPreviewFormat(ImageFormat.NV21);
        parameters.setRecordingHint(true);
        if (context instanceof Activity) {
            layoutRotate = CameraHolder.getDisplayRotation((Activity) context);
            CameraHolder.setDisplayOrientation((Activity) context, cameraId, camera);
        } else {
            layoutRotate = 0;
            CameraHolder.applyCameraOrientation(cameraId, camera, layoutRotate);
        }
        // All changes are applied in one setParameters call. The preview is then bound to this
        // view's holder, and an IOException there is only logged, so startCamera carries on.
        camera.setParameters(parameters);
        try {
            camera.setPreviewDisplay(getHolder());
        } catch (IOException e) {
            LogHelper.error("Camera", "mCamera.setPreviewDisplay(holder);");
        }
        // Log the supported preview sizes, frame rates and fps ranges
        if (VERBOSE) {
            List<Camera.Size> support = parameters.getSupportedPreviewSizes();
            String msg = "Model:" + android.os.Build.MODEL + " supportedPreviewSizes:";
            for (int i = 0; i < support.size(); i++) {
                msg += "[" + support.get(i).width + "x" + support.get(i).height + "] ";
            }
            LogHelper.info(TAG, msg);
            List<Integer> formats = parameters.getSupportedPreviewFrameRates();
            msg = " getSupportedPreviewFrameRates:";
            for (int i = 0; i < formats.size(); i++) {
                msg += "[" + formats.get(i) + "] ";
            }
            LogHelper.info(TAG, msg);
            arrays = parameters.getSupportedPreviewFpsRange();
            msg = "fps:";
            for (int[] data : arrays) {
                msg += " [" + data[0] + "," + data[1] + "]";
            }
            LogHelper.info(TAG, msg);
        }
    }

    /**
     * 打开摄像头, 未指定cameraID时使用第一个后置摄像头
     */
    private boolean openCamera(int cameraID) {
        // Also returns true when the camera is already open; false comes only from finding no
        // camera id or from an exception, which is reported through onError.
        boolean opened = true;
        try {
            synchronized (this) {
                if (cameraOpened == false) {
                    if (Config.DEBUG) LogHelper.info(TAG, "openCamera");
                    // Only ids above 0 replace the stored id; otherwise the stored id is kept, and
                    // if it is still negative the first back camera is chosen.
                    if (cameraID > 0)
                        this.cameraId = cameraID;
                    if (this.cameraId < 0) {
                        this.cameraId = findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
                    }
                    if (this.cameraId < 0)
                        return false;
                    camera = CameraHolder.getInstance().open(this.cameraId);
                    cameraOpened = true;
                }
            }
        } catch (Exception e) {
            opened = false;
            if (cameraListener != null)
                cameraListener.onError(e.getMessage());
            e.printStackTrace();
        }
        return opened;
    }

    /**
     * Detaches the frame callbacks first so that no callback arrives during teardown. It then
     * stops the preview if it is running, releases the camera through CameraHolder and resets the
     * flags so that openCamera can open it again. Exceptions are only logged.
     */
    private void closeCamera() {
        synchronized (this) {
            if (Config.DEBUG) LogHelper.info(TAG, "closeCamera");
            try {
                if (camera != null) {
                    camera.setPreviewCallback(null);
                    camera.setPreviewCallbackWithBuffer(null);
                    releaseResources();
                    if (previewing)
                        camera.stopPreview();
                    previewing = false;
                    CameraHolder.getInstance().release();
                    camera = null;
                    cameraOpened = false;
                }
            } catch (Exception e) {
                LogHelper.error("Camera", e.getMessage());
            }
        }
    }

    private void prepareCamera() {
    }

    public void releaseResources() {
        
    }

    /**
     * Buffer size is width×height×bits-per-pixel/8; NV21 uses 12 bits, so 1280x720 gives 1,382,400
     * bytes. Two buffers are queued, frames go to PreviewFrameCallback, and bufferListener is
     * given a PreviewBufferReturner as its release listener and then reset.
     */
    private void addPreviewBuffers() {
        Camera.Size csize = camera.getParameters().getPreviewSize();
        int bytes = (csize.width * csize.height * ImageFormat.getBitsPerPixel(camera.getParameters().getPreviewFormat()) / 8);
        previewBufferSize = bytes;
        if (VERBOSE)
            LogHelper.info(TAG, "[setPreviewCallbackWithBuffer]" + "width:" + csize.width + "," + csize.height + ",buffersize:" + bytes);
        camera.addCallbackBuffer(new byte[bytes]);
        camera.addCallbackBuffer(new byte[bytes]);
        camera.setPreviewCallbackWithBuffer(new PreviewFrameCallback(this));
        if (bufferListener != null) {
            bufferListener.setReleaseListener(new PreviewBufferReturner(this));
            bufferListener.reset();
        }
    }

    /**
     * Reapplies the parameters on start, so new setCameraParam values take effect; the camera
     * stays open between the two calls.
     */
    public void restartPreview() {
    	this.stopPreview();
    	this.startCamera();
    }
    
    /**
     * Does nothing unless the surface is ready and no preview is running; previewing is set before
     * the buffers are added and the preview starts.
     */
    public void startCamera() {
        if (Config.DEBUG) LogHelper.info(TAG, "startCamera outside.");
        synchronized (this) {
            if (!previewing && surfaceReady) {
                prepareCamera();
                openCamera(cameraId);
                if (camera != null) {
                    if (Config.DEBUG) LogHelper.info(TAG, "startCamera");
                    setCameraParameters();
                    previewing = true;
                    if (useBufferCallback)
                        addPreviewBuffers();
                    camera.startPreview();
                    // Posts an empty message whose code is PREVIEW_CHANGE_DELAY_MS (100) after
                    // FOCUS_DELAY_MS (500), only when auto focus was found.
                    if (autoFocusSupported)
                        handler.sendEmptyMessageDelayed(PREVIEW_CHANGE_DELAY_MS, FOCUS_DELAY_MS);
                    if (cameraListener != null)
                        cameraListener.onCameraStarted(cameraId);
                    if (Config.DEBUG)
                        LogHelper.info(TAG,
                                "startCamera getPreviewFormat:" + camera.getParameters().getPreviewFormat());
                }
            }
        }
    }

    public void updateRenderer() {
    }

    @Override
    public void setMirrored(boolean mirrored) {
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public Camera getCamera() {
        return camera;
    }

    public int getPreviewFps() {
        return previewFps;
    }

    public int getMaxFps() {
        return maxFps;
    }

    /**
     * Front camera: (sensor − orientation + 360) % 360; back camera: (sensor + orientation) % 360.
     * A back sensor at 90 with orientation 0 gives 90, and a front sensor at 270 with orientation
     * 90 gives 180; a negative id is coerced to camera 0.
     */
    public int getCameraRotation() {
        int rotation = 0;
        if (orientation != -1) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            if (cameraId < 0)
                cameraId = 0;
            Camera.getCameraInfo(cameraId, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                rotation = (info.orientation - orientation + 360) % 360;
            } else { // back-facing
                rotation = (info.orientation + orientation) % 360;
            }
        }
        if (Config.DEBUG)
            LogHelper.info(TAG, "getCameraRotation mOrientation:" + orientation + ",rotation:" + rotation);
        return rotation;
    }

    /**
     * Keeps the camera open and only detaches the callbacks and stops the frames; closeCamera is
     * what releases the device.
     */
    public void stopPreview() {
        synchronized (this) {
            if (Config.DEBUG)
                LogHelper.info(TAG, "stopPreview mIsPriviewing:" + previewing);
            if (previewing) {
                camera.setPreviewCallback(null);
                camera.setPreviewCallbackWithBuffer(null);
                releaseResources();
                if (camera != null) {
                    camera.stopPreview();
                    previewing = false;
                }
            }
        }
    }

    public SurfaceView getSurfaceView() {
        return this;
    }

    /**
     * Judges by id alone: 0 counts as back and any other id as front, without querying CameraInfo
     * as getCameraFacting does; a negative id is stored as 0.
     */
    public Boolean isFrontCamera() {
        if (Config.DEBUG)
            LogHelper.info(TAG, "isFrontCamera mCameraID:" + cameraId);
        if (cameraId < 0)
            cameraId = 0;
        if (cameraId == 0)
            return false;
        else
            return true;
    }

    public Boolean hasFrontCamera() {
        int cameraId = findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
        if (cameraId < 0)
            return false;
        else
            return true;
    }

    /**
     * Acts only while a camera is open. It reads the current facing from CameraHolder's info array
     * and looks for the first camera with the opposite facing; if there is none, nothing changes
     * and it returns false. Otherwise it returns openCamera's result, and startCamera then
     * configures the camera and starts the preview.
     */
    @Override
    public boolean switchCamera() {
        if (Config.DEBUG) LogHelper.info(TAG, "changeCamera");
        boolean hasbeenChange = false;
        if (camera != null) {
            if (cameraId >= 0) {
                Camera.CameraInfo[] cameraInfos = CameraHolder.getInstance().getCameraInfos();
                int facing;
                if (cameraInfos[cameraId].facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                } else
                    facing = Camera.CameraInfo.CAMERA_FACING_BACK;
                int id = findCameraId(facing);
                if (id >= 0) {
                    closeCamera();
                    this.cameraId = id;
                    if (Config.DEBUG) LogHelper.info(TAG, "mCameraID=" + cameraId);
                    hasbeenChange = openCamera(cameraId);
                    startCamera();
                }
            }
        }
        return hasbeenChange;
    }

    /**
     * Returns the Android CameraInfo.facing constant (back 0, front 1), or -1 when no camera id
     * has been chosen.
     */
    public int getCameraFacting() {
        int cameraFacting = -1;
        // 1 is front camera.
        if (cameraId < 0) {
            // invalid camera id
            cameraFacting = -1;
        } else {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            cameraFacting = info.facing;
        }
        return cameraFacting;
    }

    public int getCameraId() {
        return cameraId;
    }

    public boolean isPreviewing() {
        if (Config.DEBUG)
            LogHelper.info(TAG, "mIsPriviewing:" + previewing);
        return previewing;
    }

    @Override
    public void release() {
        if (Config.DEBUG) LogHelper.info(TAG, "[release]");
        if (camera != null)
            closeCamera();
        releaseResources();
    }

    @Override
    public void autoFocus(Camera.AutoFocusCallback callback) {
        if (camera != null)
            camera.autoFocus(callback);
    }

    public int getLayoutRotate() {
        return layoutRotate;
    }

    /**
     * Applies the rotation to the camera at once; the next setCameraParameters replaces it with
     * the Activity's rotation, or 0 for other contexts.
     */
    public void setLayoutRotate(int layoutRotate) {
        this.layoutRotate = layoutRotate;
        CameraHolder.applyCameraOrientation(cameraId, camera, layoutRotate);
    }

    @Override
    public void setFilter(int work) {

    }

    @Override
    public void setFilterValues(int[] eff) {

    }

    @Override
    public boolean isAutoFocusSupported() {
        return autoFocusSupported;
    }

    /**
     * Requests above the maximum are clamped: with a maximum of 30, a request of 50 sets 30.
     */
    @Override
    public void setZoom(int zoom) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setZoom(parameters.getMaxZoom() < zoom ? parameters.getMaxZoom() : zoom);
            camera.setParameters(parameters);
        }
    }

    /**
     * Returns 0 while the camera is closed, the same value that signals zoom is unsupported.
     */
    @Override
    public int getMaxZoom() {
        return camera == null ? 0 : camera.getParameters().getMaxZoom();
    }

    @Override
    public int getZoom() {
        return camera == null ? 0 : camera.getParameters().getZoom();
    }

    /**
     * True only when the camera is open, supports "auto" focus and is currently in "auto" mode.
     */
    @Override
    public boolean isAutoFocusMode() {
        return camera != null && camera.getParameters().getSupportedFocusModes() != null && camera.getParameters()
                .getSupportedFocusModes().contains("auto") && "auto".equals(camera.getParameters().getFocusMode());
    }

    @Override
    public boolean isTorchSupported() {
        return camera != null && camera.getParameters() != null && camera.getParameters()
                .getSupportedFlashModes() != null && camera.getParameters().getSupportedFlashModes().contains("torch");
    }

    /**
     * Switches between "torch" and "off" and returns true only when the torch was turned on; it
     * does not consult isTorchSupported.
     */
    @Override
    public boolean toggleFlash() {
        boolean torchOn = false;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (Config.DEBUG)
                LogHelper.info(TAG, "[switchFlash]" + parameters.getFlashMode());
            if ("torch".equals(parameters.getFlashMode())) {
                parameters.setFlashMode("off");
                camera.setParameters(parameters);
            } else {
                parameters.setFlashMode("torch");
                camera.setParameters(parameters);
                torchOn = true;
            }
        }
        return torchOn;
    }

    /**
     * Rounds to the nearest multiple of 90 and wraps it into 0–270: 44 gives 0, 46 gives 90, and
     * 350 gives (395/90)*90 = 360, which % 360 makes 0.
     */
    static int roundToRightAngle(int degrees) {
        degrees += 45;
        degrees /= 90;
        degrees *= 90;
        degrees %= 360;
        return degrees;
    }
}
