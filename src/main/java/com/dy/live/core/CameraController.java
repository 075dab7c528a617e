/*
 * Ties a live.CameraController to two overlay views placed in a caller's FrameLayout: pinch
 * gestures drive zoom through ZoomController and ScaleZoomView, and a lifted finger starts
 * autofocus through AutoFocusHandler and FocusView. The outer class builds the views and both
 * helpers, and the inner helpers read its camera, zoomView and focusView fields directly.
 * setCamera must run before gestures or taps reach the camera, and adjustZoom gives button-style
 * stepping that the next pinch picks up again.
 */
package com.dy.live.core;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.dy.live.view.FocusView;
import com.dy.live.view.ScaleZoomView;

import live.Config;

public class CameraController {
    private static final String TAG = "ZC_JAVA_CameraUtils";
    private static final boolean DEBUG = Config.DEBUG;
    private Context context;
    /**
     * Null until setCamera; handleTouch, adjustZoom, startAutoFocus and the zoom listener skip
     * their camera calls while it is null.
     */
    private live.CameraController camera;
    private FocusView focusView;
    private ScaleZoomView zoomView;
    private FrameLayout container;
    private ZoomController zoomController;
    private AutoFocusHandler focusController;


    public CameraController(Context context, FrameLayout container) {
        this.context = context;
        this.container = container;

        // Both views must exist before the helpers below are built, because ZoomController
        // registers its listener on zoomView and AutoFocusHandler reads focusView's listener in
        // their constructors.
        this.zoomView = new ScaleZoomView(this.context);
        this.focusView = new FocusView(this.context);
        this.focusView.setContainer(container);

        this.container.addView(focusView);
        this.container.addView(zoomView);
        zoomController = new ZoomController();
        focusController = new AutoFocusHandler();
    }

    /**
     * Enables pinch zoom and copies the camera's maximum and current zoom into zoomView so the
     * first gesture starts from the real value; camera must not be null, since getMaxZoom is
     * called on it at once.
     */
    public void setCamera(live.CameraController camera) {
        this.camera = camera;
        this.zoomController.setEnable(true);
        this.zoomController.applyZoom(camera.getMaxZoom(), camera.getZoom());
    }

    public void setScaleEnabled(boolean enabled) {
        zoomController.setEnable(enabled);
    }

    public boolean onZoomTouch(MotionEvent event) {
        return zoomController.handleTouch(event);
    }

    public boolean onFocusTouch(MotionEvent event) {
        return focusController.onTouchEvent(event);
    }


    public void release() {
        focusView.cancelHide();
        zoomView.clearState();
    }

    public void adjustZoom(boolean zoomIn) {

        if (camera != null) {
            int maxZoom = camera.getMaxZoom();

            // 每次放大或缩小 1/10
            float step = Math.max(1, maxZoom / 10.0F);

            int zoom = camera.getZoom();
            // zoom is an int, so the compound += and -= truncate the float result: maxZoom 35
            // gives step 3.5, so zoom 10 becomes 13 going in and 13 becomes 9 going out; maxZoom 5
            // gives step max(1, 0.5) = 1.
            if (zoomIn) {
                zoom += step;
            } else {
                zoom -= step;
            }
            if (zoom < 0) {
                zoom = 0;
            } else if (zoom > maxZoom) {
                zoom = maxZoom;
            }
            camera.setZoom(zoom);
        }

    }


    public ZoomController getZoomController() {
        return zoomController;
    }

    public class ZoomController {
        public ZoomController() {
            zoomView.setOnZoomScaleGestureListener(new ZoomScaleListener());
        }

        public void setEnable(boolean enable) {
            if (DEBUG) {
                Log.i(TAG, "[setEnable] enable:" + enable);
            }
            zoomView.setEnableScaleGesture(enable);
        }

        /**
         * Also rebinds zoomView to the camera's surface view every time, so camera must already be
         * set; the camera's own zoom is not changed here.
         */
        public void applyZoom(int maxZoom, int zoomValue) {
            if (DEBUG) {
                Log.i(TAG, "[setZoom] maxZoom:" + maxZoom + ",zoomValue:" + zoomValue);
            }
            zoomView.setSurfaceView(camera.getSurfaceView());
            zoomView.setMaxZoom(maxZoom);
            zoomView.setZoom(zoomValue);
        }

        /**
         * @param event
         * @return true 是正在缩放，false 不是正在缩放 
         */
        public boolean handleTouch(MotionEvent event) {
            boolean hasHandled = false;
            if (camera != null && zoomView != null) {

                // ACTION_DOWN arrives only for the first finger, so the reset and resync happen
                // once per gesture, before any scaling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    zoomView.resetScaleDiff();
                    applyZoom(camera.getMaxZoom(), camera.getZoom());//每次手势事件开始前都需要更新一下zoomView的zoom值，防止camera手动调用zoom之后，两个zoom值不相同
                }

                zoomView.getZoomScaleGestureDetector().onTouchEvent(event);
                // The result says whether a scale is under way after this event, not whether the
                // event was used.
                hasHandled = zoomView.isScaling();
            }
            return hasHandled;
        }

        public ScaleZoomView getZoomView() {
            return zoomView;
        }

        private class ZoomScaleListener implements ScaleZoomView.ZoomListener {


            @Override
            public void onZoomStart() {
                // do nothing
            }

            @Override
            public void onZoomChanged(int zoomValue) {
                if (camera != null) {
                    camera.setZoom(zoomValue);
                }
            }


            @Override
            public void onZoomEnd(int zoomValue) {
                if (camera != null) {
                    camera.setZoom(zoomValue);
                }
            }
        }
    }

    /**
     * Starts one autofocus run per finger lift and reports the outcome to FocusView's listener,
     * keeping at most one request open at a time.
     */
    public class AutoFocusHandler {
        private FocusView.FocusListener focusListener;
        /**
         * Cleared just before camera.autoFocus and set again by the callback or when the call
         * throws; while false, further taps are ignored.
         */
        private boolean autoFocusReady = true;
        private AutoFocusCallback autoFocusCallback;

        public AutoFocusHandler() {

            if (focusView != null) {
                focusListener = focusView.getListener();
            }
            autoFocusCallback = new AutoFocusCallback();
        }

        public boolean isSupportAutoFocus() {
            boolean support = false;
            if (camera != null) {
                support = camera.isAutoFocusMode();
            }
            if (DEBUG) {
                Log.i(TAG, "[isSupportAutoFocus] support:" + support);
            }
            return support;
        }

        /**
         * Only ACTION_UP can consume the event, and only when the camera reports autofocus mode;
         * DOWN and every other action return false so other handlers still see them.
         */
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    if (DEBUG) {
                        Log.i(TAG, "[onTouchEvent] event.getAction():" + event.getAction());
                    }

                    return false;
                }
                case MotionEvent.ACTION_UP: {
                    if (DEBUG) {
                        Log.i(TAG, "[onTouchEvent] event.getAction():" + event.getAction());
                    }
                    if (isSupportAutoFocus()) {
                        AutoFocusHandler.this.startAutoFocus(event);
                        return true;
                    }
                    return false;
                }
                default:
                    if (DEBUG) {
                        Log.i(TAG, "[onTouchEvent] event.getAction():" + event.getAction());
                    }
                    return false;
            }
        }

        public void startAutoFocus(MotionEvent event) {
            // The listener hears of the touch before the request goes out, so it is told of the
            // tap even when autoFocus then throws.
            if (camera != null && autoFocusReady) {
                if (focusListener != null) {
                    focusListener.onFocusTouch(event);
                }
                autoFocusReady = false;
                try {
                    camera.autoFocus(autoFocusCallback);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Reopen the gate on failure, otherwise every later tap would be ignored.
                    autoFocusReady = true;
                }
            }
        }

        private class AutoFocusCallback implements Camera.AutoFocusCallback {

            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                if (DEBUG) {
                    Log.i(TAG, "[onAutoFocus] success:" + success);
                }
                autoFocusReady = true;
                if (focusListener != null) {
                    if (success) {
                        focusListener.onFocusSuccess();
                    } else {
                        focusListener.onFocusFailed();
                    }
                }
            }

        }
    }

}
