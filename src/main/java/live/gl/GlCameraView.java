/*
 * Shows a live camera preview on an OpenGL surface using the legacy android.hardware.Camera API.
 * initView wires a ViewMessageHandler, a CameraHandler and a GlRenderer together. The renderer, on
 * the GL thread, creates the SurfaceTexture and posts it plus a ready signal to the handler, which
 * calls setPreviewSurface and onSurfaceReady on the view's thread. startCamera runs only after
 * that signal: it opens the camera, applies parameters, binds the texture, starts preview and
 * schedules the renderer size update. Each camera frame then triggers onFrameAvailable and
 * requestRender. The camera, previewing and cameraOpened fields are changed inside
 * synchronized(this) blocks in open, closeCamera, startCamera and stopPreview.
 */
package live.gl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;

import com.evmeto.lib.log.LogHelper;

import java.io.IOException;
import java.util.List;

import live.CacheBuffer;
import live.CameraController;
import live.CameraListener;
import live.Config;
import live.camera.CameraHolder;

@SuppressLint("NewApi")
public class GlCameraView extends GLSurfaceView implements SurfaceTexture.OnFrameAvailableListener, SurfaceHolder.Callback,
        CameraController {

    private static final String TAG = "ZC_JAVA_GLCameraView";

    private GlRenderer renderer;

    private CameraHandler recorder;

    private Context context;
    private SurfaceTexture surfaceTexture;
    /**
     * True from just before camera.startPreview in startCamera until stopPreview or closeCamera;
     * startCamera does nothing while it is set.
     */
    boolean previewing = false;
    boolean mirrored = false;
    private boolean autoFocusSupported;
    private int maxPreviewFps;
    /**
     * -1 means no camera has been chosen yet; open then falls back to the first back-facing
     * camera.
     */
    private int cameraId = -1;

    /**
     * Makes open a no-op while a camera is held; only closeCamera clears it.
     */
    private boolean cameraOpened;

    /**
     * Holds the requested size until applyCameraParameters overwrites it with the size the camera
     * actually supports.
     */
    private int previewWidth = Config.DEFAULT_WIDTH;
    private int previewHeight = Config.DEFAULT_HEIGHT;
    private int previewFps = Config.DEFAULT_FPS;
    public Camera camera;
    /**
     * Set by onSurfaceReady when MSG_SURFACE_READY arrives and cleared in surfaceDestroyed and
     * onSurfaceLost; startCamera waits for it.
     */
    private boolean surfaceReady = false;

    CameraListener cameraListener;

    private ViewMessageHandler cameraHandler;

    @Override
    public View getSurfaceView() {
        return getGLSurfaceView();
    }

    public GlCameraView(Context context, int cameraId) {
        super(context);
        this.context = context;
        this.cameraId = cameraId;
        initView();
    }

    public GlCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {

        // The GLES 2 context version has to be requested before setRenderer.
        setEGLContextClientVersion(2);
        cameraHandler = new ViewMessageHandler(this);
        recorder = new CameraHandler();
        renderer = new GlRenderer(cameraHandler, recorder);
        // setRenderMode must follow setRenderer because it acts on the GL thread that setRenderer
        // starts; in when-dirty mode a frame is drawn only when onFrameAvailable calls
        // requestRender.
        setRenderer(renderer);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void setbufferListener(CacheBuffer bufferListener) {

    }

    @Override
    public void setCameraListener(CameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    @Override
    public void setCameraParam(int previewWidth, int previewHeight, int previewFps) {

        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.previewFps = previewFps;
        if (Config.DEBUG)

            Log.i(TAG, "[setCameraParam] mPreviewWidth:" + this.previewWidth + ",mPreviewHeight:" + this.previewHeight
                    + ",mPreviewFps:" + this.previewFps);

    }

    public CameraHandler getRecorder() {
        return recorder;
    }

    /**
     * Scans camera indices in order and returns the first whose facing matches, or -1 when none
     * does, including when the device reports no cameras.
     */
    private int findCameraId(int facing) {
        int n = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < n; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Requires an open camera and does nothing otherwise. It copies the chosen size, focus mode,
     * frame rate and format into one Parameters object and commits them with a single
     * setParameters call at the end.
     */
    private void applyCameraParameters() {
        if (Config.DEBUG)
            Log.i(TAG, "setCameraParameters model:" + Build.MODEL);
        if (null == camera)
            return;

        // The requested size is wrapped as a Camera.Size so CameraHolder can pick a supported size
        // for it.
        Camera.Size expectSize = camera.new Size(previewWidth, previewHeight);
        Camera.Size previewSize = CameraHolder.getMatchingPreviewSize(camera, expectSize);

        // When the supported size differs from the request, the listener learns the new size 100
        // ms later through MSG_PREVIEW_SIZE. For example, a request of 1280x720 matched to
        // 1280x960 leads to onSizeChanged(1280, 960).
        if (previewSize.width != previewWidth || previewSize.height != previewHeight) {

            if (Config.DEBUG)
                Log.i(TAG, "[onCameraPreviewChange] mPreviewWidth:" + previewWidth + ",mPreviewHeight:" + previewHeight
                        + ",mPreviewFps:" + previewFps);
            cameraHandler.sendMessageDelayed(
                    cameraHandler.obtainMessage(ViewMessageHandler.MSG_PREVIEW_SIZE, previewSize.width, previewSize.height),
                    100);
        }

        // Overwriting the fields makes the getters and updateRenderer report the size the camera
        // really delivers.
        previewWidth = previewSize.width;
        previewHeight = previewSize.height;

        if (Config.DEBUG)
            Log.i(TAG, "[setCameraParameters] mPreviewWidth:" + previewWidth + ",mPreviewHeight:" + previewHeight
                    + ",mPreviewFps:" + previewFps);

        Camera.Parameters params = camera.getParameters();

        // set preview size and make any resize, rotate or
        // reformatting changes here

        params.setPreviewSize(previewWidth, previewHeight);

        // Cleared first so a camera without AUTO focus does not inherit the flag from a previously
        // opened camera.
        autoFocusSupported = false;

        List<String> focusModes = params.getSupportedFocusModes();

        if (focusModes != null) {
            for (String mode : focusModes) {
                if (mode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    autoFocusSupported = true;
                }
            }
        }

        // Supported ranges are in thousandths of a frame per second. The last range whose upper
        // bound equals previewFps*1000 wins, so for 30 fps either [15000,30000] or [30000,30000]
        // is chosen, whichever is listed later.
        List<int[]> fpsRange = params.getSupportedPreviewFpsRange();
        int[] maxFps = null;
        for (int[] range : fpsRange) {
            if (range[1] == previewFps * 1000) {
                maxFps = range;
            }
        }

        if (maxFps != null) {
            maxPreviewFps = maxFps[1];

            params.setPreviewFpsRange(maxFps[0], maxFps[1]);

            // previewFps is re-derived from the chosen range, for example 30000 / 1000 = 30.
            previewFps = maxPreviewFps / 1000;
            if (Config.DEBUG)
                Log.i(TAG, "[setCameraParameters] mMaxFps:" + maxPreviewFps + ",mPreviewFps:" + previewFps);
        } else {
            // When no range has a matching upper bound, a single frame rate chosen by CameraHolder
            // is used instead.
            previewFps = CameraHolder.getMatchingFrameRate(camera, previewFps);
            params.setPreviewFrameRate(previewFps);
            if (Config.DEBUG)
                Log.i(TAG, "[setCameraParameters]," + "mPreviewFps:" + previewFps);
        }

        params.setPreviewFormat(ImageFormat.NV21);

        params.setRecordingHint(true);

        // The context is cast to Activity, so this view must be created with an Activity context
        // or the cast throws.
        CameraHolder.setDisplayOrientation((Activity) context, cameraId, camera);

        camera.setParameters(params);

    }

    /**
     * Returns true when a camera was opened or was already open. Only a positive id replaces the
     * stored one, so passing 0 keeps the current id, or selects the back camera when none is set.
     * Any exception is reported to the listener's onError and yields false.
     */
    public boolean open(int cameraId) {
        try {
            synchronized (this) {
                if (!cameraOpened) {
                    if (Config.DEBUG)
                        Log.i(TAG, "openCamera");

                    if (cameraId > 0)
                        this.cameraId = cameraId;
                    if (this.cameraId < 0)
                        this.cameraId = findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);

                    // With no stored id and no back camera, nothing is opened and false is
                    // returned.
                    if (this.cameraId < 0)
                        return false;

                    camera = CameraHolder.getInstance().open(this.cameraId);
                    cameraOpened = true;
                }
            }
        } catch (Exception e) {

            if (cameraListener != null) {
                cameraListener.onError(e.getMessage());
            }

            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Runs on the handler's thread when MSG_SURFACE_READY arrives; it only marks readiness and
     * does not start the camera.
     */
    final void onSurfaceReady() {
        surfaceReady = true;
        if (cameraListener != null)
            cameraListener.onSurfaceReady();
    }

    final void onSurfaceLost() {

        surfaceReady = false;

    }

    /**
     * Stops a running preview, releases the camera through CameraHolder and clears both camera and
     * cameraOpened, so a later open acquires a camera again. Exceptions are only logged.
     */
    private void closeCamera() {

        synchronized (this) {
            if (Config.DEBUG)
                Log.i(TAG, "closeCamera");
            try {
                if (camera != null) {

                    if (previewing) {
                        camera.stopPreview();
                    }

                    previewing = false;

                    CameraHolder.getInstance().release();

                    camera = null;

                    cameraOpened = false;

                }
            } catch (Exception e) {

                Log.e("Camera", e.getMessage());
            }
        }
    }

    /**
     * Called through MSG_SURFACE_TEXTURE with the renderer's new SurfaceTexture. Registering this
     * view as frame listener links each camera frame to a redraw. Preview is stopped because its
     * target changes, and it is not restarted here; a later startCamera restarts it.
     */
    public void setPreviewSurface(SurfaceTexture surfaceTexture) {

        this.surfaceTexture = surfaceTexture;
        if (this.surfaceTexture != null) {
            this.surfaceTexture.setOnFrameAvailableListener(this);
        }
        stopPreview();
        if (camera != null) {
            bindPreviewTexture();
        }

    }

    /**
     * An IOException from setPreviewTexture is printed and otherwise ignored.
     */
    private void bindPreviewTexture() {
        try {
            camera.setPreviewTexture(surfaceTexture);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void restartPreview() {

        stopPreview();
        startCamera();
    }

    /**
     * Does nothing unless the surface is ready and no preview is running. Parameters are applied
     * and the texture bound before startPreview, and previewing is set first so a second call
     * cannot start the preview again.
     */
    @Override
    public void startCamera() {
        if (Config.DEBUG)
            Log.i(TAG, "startCamera outside. mIsPriviewing:" + previewing + ",mSurfaceCreated:" + surfaceReady);

        synchronized (this) {

            if (!previewing && surfaceReady) {
                // Passes the stored id, so a camera that is already open is reused; if opening
                // fails, camera stays null and nothing else runs.
                open(cameraId);
                if (camera != null) {

                    if (Config.DEBUG)
                        Log.i(TAG, "startCamera");
                    applyCameraParameters();
                    bindPreviewTexture();

                    previewing = true;

                    camera.startPreview();

                    if (autoFocusSupported) {
                        // 100 is the handler's auto focus message
                        cameraHandler.sendEmptyMessageDelayed(100, 500);
                    }

                    // Shortly after start, this hands the matched preview size to the renderer
                    // through updateRenderer().
                    cameraHandler.sendEmptyMessageDelayed(ViewMessageHandler.MSG_UPDATE_RENDERER, 10);

                    if (cameraListener != null) {
                        cameraListener.onCameraStarted(cameraId);
                    }

                    if (Config.DEBUG)
                        Log.i(TAG, "startCamera getPreviewFormat:" + camera.getParameters().getPreviewFormat());

                }
            }
        }
    }

    /**
     * Runs on the handler's thread via MSG_UPDATE_RENDERER and passes the matched preview size and
     * camera id to the renderer.
     */
    @Override
    public void updateRenderer() {
        if (renderer != null) {
            renderer.setCameraPreviewSize(previewWidth, previewHeight, cameraId);
        }
    }

    @Override
    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    @Override
    public int getPreviewWidth() {
        return previewWidth;
    }

    @Override
    public int getPreviewHeight() {
        return previewHeight;
    }

    @Override
    public int getPreviewFps() {
        return previewFps;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Releases the renderer's SurfaceTexture and pipeline before the GL thread pauses;
     * onSurfaceCreated builds new ones when the surface returns.
     */
    @Override
    public void onPause() {
        renderer.releaseSurface();
        super.onPause();
    }

    public void releaseHandler() {
        cameraHandler.clearHost();
    }

    public Camera getCamera() {
        return this.camera;
    }

    public int getMaxPreviewFps() {
        return maxPreviewFps;
    }

    @Override
    public int getCameraRotation() {
        return 0;
    }

    @Override
    public void stopPreview() {

        synchronized (this) {

            if (Config.DEBUG)
                Log.i(TAG, "stopPreview mIsPriviewing:" + previewing);

            if (previewing) {
                if (camera != null) {
                    camera.stopPreview();

                    previewing = false;
                }

            }
        }
    }

    public GLSurfaceView getGLSurfaceView() {
        return this;
    }

    /**
     * Treats id 0 as the back camera and any other id as front. As a side effect, a negative id is
     * changed to 0 and reported as not front.
     */
    public Boolean isFrontCamera() {
        if (Config.DEBUG)
            Log.i(TAG, "isFrontCamera mCameraID:" + cameraId);
        if (cameraId < 0) {
            cameraId = 0;
        }
        if (cameraId == 0) {
            return false;
        } else {
            return true;
        }
    }

    public Boolean hasBackCamera() {
        return findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK) >= 0;
    }

    /**
     * Looks up the facing of the current camera, then the first camera with the opposite facing.
     * If one exists, the current camera is closed, the new one opened and preview restarted.
     * Returns false when no camera is open or no opposite-facing camera exists, and otherwise
     * returns the result of open.
     */
    @Override
    public boolean switchCamera() {
        boolean switched = false;

        if (Config.DEBUG)
            Log.i(TAG, "changeCamera");
        if (null == camera || cameraId < 0)
            return false;

        int newId = CameraHolder.getInstance().getCameraInfos()[cameraId].facing ==
                Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        newId = this.findCameraId(newId);
        if (newId >= 0) {
            closeCamera();
            cameraId = newId;
            if (Config.DEBUG)
                Log.i(TAG, "mCameraID=" + cameraId);
            switched = open(cameraId);
            // closeCamera left previewing false, so this restarts preview as long as the surface
            // is still ready.
            startCamera();
        }
        return switched;

    }

    /**
     * Returns -1 while no camera id has been chosen, and otherwise the facing reported for the
     * stored id.
     */
    public int getCameraFacing() {
        if (this.cameraId < 0)
            return -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(this.cameraId, info);
        return info.facing;
    }

    public int getCameraId() {
        return cameraId;
    }

    @Override
    public boolean isPreviewing() {
        if (Config.DEBUG)
            Log.i(TAG, "mIsPriviewing:" + previewing);
        return previewing;
    }

    /**
     * Closes any open camera and detaches the handler, so messages still queued are logged and
     * dropped instead of reaching this view.
     */
    @Override
    public void release() {
        if (Config.DEBUG)
            Log.i(TAG, "[release]");

        if (null != camera) {
            closeCamera();
        }
        releaseHandler();
    }

    /**
     * Each available camera frame queues one onDrawFrame on the GL thread.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        requestRender();
    }

    @Override
    public void autoFocus(Camera.AutoFocusCallback onAutoFocusListener) {

        if (camera != null) {
            try {

                camera.autoFocus(onAutoFocusListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isAutoFocusSupported() {
        return autoFocusSupported;
    }

    /**
     * Clamps the index to the camera's maximum zoom, so with a maximum of 30 a request of 50 sets
     * 30.
     */
    @Override
    public void setZoom(int index) {

        if (null != camera) {
            Camera.Parameters params = camera.getParameters();
            params.setZoom(params.getMaxZoom() < index ? params.getMaxZoom() : index);
            camera.setParameters(params);
        }
    }

    @Override
    public int getMaxZoom() {
        return null == camera ? 0 : camera.getParameters().getMaxZoom();
    }

    @Override
    public int getZoom() {
        return null == camera ? 0 : camera.getParameters().getZoom();
    }

    /**
     * True only when AUTO focus is both supported and currently selected.
     */
    @Override
    public boolean isAutoFocusMode() {
        return null != camera && null != camera.getParameters().getSupportedFocusModes() &&
                camera.getParameters().getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO) &&
                Camera.Parameters.FOCUS_MODE_AUTO.equals(camera.getParameters().getFocusMode());
    }

    @Override
    public boolean isTorchSupported() {
        return null == camera || null == camera.getParameters() || null == camera.getParameters().getSupportedFlashModes() ? false : camera
                .getParameters().getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    /**
     * Switches between torch and off and returns the new state: true only when the torch was just
     * switched on, and false with no camera.
     */
    @Override
    public boolean toggleFlash() {
        boolean torchOn = false;
        if (null == camera)
            return false;
        Camera.Parameters parameters = camera.getParameters();

        if (Config.DEBUG)
            LogHelper.info(TAG, "[switchFlash]" + parameters.getFlashMode());
        if (Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } else {

            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            torchOn = true;
        }

        return torchOn;
    }

    @Override
    public void setFilter(int resId) {

    }

    @Override
    public void setFilterValues(int[] values) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        if (Config.DEBUG)
            Log.i(TAG, "[surfaceCreated]");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        super.surfaceChanged(holder, format, w, h);
        if (Config.DEBUG)
            Log.i(TAG, "[surfaceChanged] w:" + w + ",h:" + h);

    }

    /**
     * Clearing the flag makes startCamera wait for the next MSG_SURFACE_READY after the surface is
     * recreated.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
        surfaceReady = false;
        if (Config.DEBUG)
            Log.i(TAG, "[surfaceDestroyed]");
    }
}
