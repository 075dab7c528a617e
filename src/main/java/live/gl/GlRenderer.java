/*
 * Renders camera frames on the GLSurfaceView's GL thread and drives recording through a
 * CameraHandler. onSurfaceCreated builds a pipeline with an external texture, wraps it in a
 * SurfaceTexture and posts that and a ready signal to the view's handler. setCameraPreviewSize,
 * reached through that handler, stores the frame size and mirroring. onDrawFrame latches the
 * newest camera image, advances the recording state, passes the texture to the CameraHandler and
 * draws through MagicFilter only once a frame size is known. releaseSurface drops the texture and
 * pipeline when the view pauses, and a later onSurfaceCreated rebuilds them.
 */
package live.gl;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.Log;

import com.evmeto.lib.log.LogHelper;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import live.Config;
import live.gl.magic.MagicFilter;

@SuppressLint("NewApi")
public class GlRenderer implements GLSurfaceView.Renderer {

    private static final boolean DEBUG = false;

    private static final String TAG = "ZC_JAVA_GLRenderer";

    /**
     * Recording states: IDLE means the next frame with recording enabled calls startRecording,
     * RECORDING is steady, and RESUME means the next such frame calls resumeRecording instead.
     */
    private static final int STATUS_IDLE = 0;

    private static final int STATUS_RECORDING = 1;

    private static final int STATUS_RESUME = 2;

    private SurfaceTexture surfaceTexture;

    private final float[] transformMatrix = new float[16];

    private int textureId;

    private boolean recordingEnabled = true;

    /**
     * Starts at -1 from reset; onSurfaceCreated sets a real state. onDrawFrame throws for any
     * value other than the three status constants.
     */
    private int recordingState;

    private int frameCounter;

    private boolean mirrored;

    private CameraHandler listener;

    private MagicFilter filter;

    /**
     * Set whenever a new size arrives, so the next drawn frame pushes the texture size to the
     * pipeline program once.
     */
    private boolean sizeDirty;

    /**
     * -1 until the view reports a preview size; onDrawFrame skips drawing while either dimension
     * is not positive.
     */
    private int incomingWidth;

    private int incomingHeight;

    private ViewMessageHandler cameraHandler;

    private RenderPipeline pipeline;

    private Handler mainHandler = new Handler();

    public GlRenderer(ViewMessageHandler handler, CameraHandler listener) {
        cameraHandler = handler;
        this.listener = listener;

        reset();
        filter = new MagicFilter();
    }

    /**
     * Puts -1 sentinels into the texture, state, counter and size fields.
     */
    private void reset() {
        textureId = -1;
        recordingState = -1;
        recordingEnabled = false;
        frameCounter = -1;

        sizeDirty = false;
        incomingWidth = incomingHeight = -1;
    }

    /**
     * Releases the SurfaceTexture and the render pipeline when the view pauses.
     */
    public void releaseSurface() {
        if (surfaceTexture != null) {
            if (Config.DEBUG)
                Log.d(TAG, "renderer pausing -- releasing SurfaceTexture");
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (pipeline != null) {
            pipeline.release(false);
            pipeline = null;
        }
        // Clearing the size makes drawing wait, after a resume, until setCameraPreviewSize runs
        // again.
        incomingWidth = incomingHeight = -1;

    }

    /**
     * Notifies the renderer that we want to stop or start recording.
     */
    public void setRecordingEnabled(boolean enabled) {
        if (Config.DEBUG)
            Log.d(TAG, "changeRecordingState: was " + recordingEnabled + " now " + enabled);
        recordingEnabled = enabled;
    }

    /**
     * Records the size of the incoming camera preview frames.
     */
    public void setCameraPreviewSize(int width, int height, int cameraId) {

        if (Config.DEBUG)
            Log.i(TAG, "setCameraPreviewSize width:" + width + ",height:" + height);
        incomingWidth = width;
        incomingHeight = height;
        sizeDirty = true;

        // Camera id 1 is treated as mirrored and every other id as not mirrored.
        mirrored = (cameraId == 1);

        filter.onInputSizeChanged(incomingWidth, incomingHeight); //得到视频帧的宽高用来初始化GlFramebuffer来使用

        if (listener != null) {
            listener.onPreviewSizeChanged(width, height, mirrored);
        }

        if (pipeline != null) {
            pipeline.setMirror(mirrored, false);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {

        if (Config.DEBUG)
            Log.d(TAG, "onSurfaceCreated");

        GLES20.glDisable(GLES20.GL_DITHER);
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);

        filter.init();


        // The listener's recording flag at surface creation picks RESUME or IDLE. recordingEnabled
        // is then forced true, so the first drawn frame either resumes or starts recording.
        recordingEnabled = listener != null ? listener.isRecording() : false;
        if (recordingEnabled) {
            recordingState = STATUS_RESUME;
        } else {
            recordingState = STATUS_IDLE;
        }

        recordingEnabled = true;

        pipeline = new RenderPipeline(new TextureSource(TextureType.TEXTURE_EXT));
        pipeline.getProgram().tag = "ZC_JAVA_GL_GLRenderer";

        // The SurfaceTexture wraps this texture name, so camera frames land in the pipeline's
        // external texture.
        textureId = pipeline.createTexture();


        pipeline.setMirror(mirrored, false);

        surfaceTexture = new SurfaceTexture(textureId);

        // notify the UI thread that the texture is ready
        cameraHandler.sendMessage(cameraHandler.obtainMessage(ViewMessageHandler.MSG_SURFACE_TEXTURE, surfaceTexture));
        // Sent after the texture message; because the handler processes messages in order,
        // setPreviewSurface runs before onSurfaceReady lets startCamera proceed.
        cameraHandler.sendMessage(cameraHandler.obtainMessage(ViewMessageHandler.MSG_SURFACE_READY, 0));
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {

        if (Config.DEBUG)
            Log.i(TAG, "onSurfaceChanged " + width + "x" + height);
        GLES20.glViewport(0, 0, width, height);

        filter.onDisplaySizeChanged(width, height);

        if (pipeline != null) {
            pipeline.getProgram().setViewportSize(width, height);
        }

        if (listener != null) {
            listener.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        try {
            // Latches the newest camera image into the external texture; a failure is printed and
            // the frame is still processed.
            surfaceTexture.updateTexImage();

        } catch (Exception e) {
            e.printStackTrace();
        }

		/* recording state switch */
        if (recordingEnabled) {
            switch (recordingState) {
                case STATUS_IDLE:
                    if (Config.DEBUG)
                        Log.d(TAG, "START recording");
                    if (listener != null) {
                        listener.startRecording(EGL14.eglGetCurrentContext());
                    }
                    recordingState = STATUS_RECORDING;
                    break;
                case STATUS_RECORDING:
                    break;
                case STATUS_RESUME:
                    if (Config.DEBUG)
                        Log.d(TAG, "RESUME recording");
                    if (listener != null) {
                        listener.resumeRecording(EGL14.eglGetCurrentContext());
                    }
                    recordingState = STATUS_RECORDING;
                    break;
                default:
                    throw new RuntimeException("unknown status " + recordingState);
            }
        } else {
            switch (recordingState) {
                case STATUS_IDLE:
                    break;
                case STATUS_RECORDING:
                case STATUS_RESUME:
                    if (Config.DEBUG)
                        Log.d(TAG, "STOP recording");
                    recordingState = STATUS_IDLE;
                    break;
                default:
                    throw new RuntimeException("unknown status " + recordingState);
            }
        }

        try {
            if (listener != null) {
                listener.setTextureId(textureId);
            }
            if (listener != null) {
                listener.onFrameUpdated(surfaceTexture);
            }
            // Until MSG_UPDATE_RENDERER delivers a size, about 10 ms after preview starts, frames
            // are only cleared and not drawn.
            if (incomingWidth > 0 && incomingHeight > 0) {
                if (sizeDirty) {

                    if (Config.DEBUG)
                        LogHelper.info(TAG, "mIncomingWidth:" + incomingWidth + ",mIncomingHeight:" + incomingHeight);
                    pipeline.getProgram().setTextureSize(incomingWidth, incomingHeight);
                    sizeDirty = false;
                }
                // The SurfaceTexture's matrix maps texture coordinates for the current frame and
                // is refreshed on every drawn frame.
                surfaceTexture.getTransformMatrix(transformMatrix);
                // 纹理变换矩阵，兼容不同相机
                filter.draw(transformMatrix);
            } else {
                // not ready yet
                if (Config.DEBUG)
                    Log.i(TAG, "Drawing before incoming texture size set; skipping");
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }
}
