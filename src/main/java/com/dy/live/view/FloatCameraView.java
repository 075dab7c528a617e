/*
 * Floating camera preview window built on FloatBaseView. The constructor inflates the layout and
 * sends every touch area to the base drag and click logic, with clicks going to
 * FloatCameraClickListener. A CameraView is created when the view is attached and released when it
 * is detached. Its listener starts the camera once the surface is ready. The switch and rotate
 * buttons sit in an action layout that taps show briefly, and delayed handler messages hide it
 * again.
 */
package com.dy.live.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evmeto.lib.log.LogHelper;
import com.dy.live.R;

import live.CameraView;

public class FloatCameraView extends FloatBaseView {

    private static final String TAG = "ZC_FloatCameraView";
    private static final int PREVIEW_WIDTH = 320;
    private static final int PREVIEW_HEIGHT = 240;
    private static final int PREVIEW_FPS = 15;
    private static final float DEFAULT_SCALE = 1.0f;
    /**
     * Codes for the action layout. They reach handleMessage after the base handler has dealt with
     * its click codes, so they must differ from 10000 and 10001.
     */
    private static final int MSG_HIDE_ACTIONS = 100;
    private static final int MSG_SHOW_ACTIONS = 101;
    private static final int HIDE_DELAY_MS = 1000;

    private FrameLayout cameraContainer;
    CameraView cameraView;

    private View actionLayout;

    private ImageView switchButton;

    private ImageView rotateButton;

    /**
     * Unrotated window size. setWindow sets it to width 240 and height 320, the 320x240 preview
     * turned on its side, and sizes the window to it.
     */
    private int frameWidth;
    private int frameHeight;

	CameraSwitchListener switchListener;

    public interface CameraSwitchListener {
        void onCameraStateChanged(boolean success);
    }

    public FloatCameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateViews();
    }

    public FloatCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews();
    }

    public FloatCameraView(Context context) {
        super(context);
        inflateViews();
    }

    private void inflateViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_float_camera, this);
        cameraContainer = (FrameLayout) findViewById(R.id.cameraLayout);
        actionLayout = findViewById(R.id.ActionLayout);
        // camera switch button
        switchButton = (ImageView) findViewById(R.id.imgSwitch);
        rotateButton = (ImageView) findViewById(R.id.imgRotate);

        cameraContainer.setOnTouchListener(this);
        actionLayout.setOnTouchListener(this);
        switchButton.setOnTouchListener(this);
        rotateButton.setOnTouchListener(this);

        setOnFloatBaseClickListener(new FloatCameraClickListener(this));
    }

    @Override
    public void setWindow(WindowManager window, WindowManager.LayoutParams params) {
        super.setWindow(window, params);
        frameWidth = PREVIEW_HEIGHT;
        frameHeight = PREVIEW_WIDTH;
        setViewSize(frameWidth, frameHeight);
    }

    /**
     * A new CameraView is built on every attach, and its surface is added to fill the camera
     * container. The listener is set before the surface can become ready.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogHelper.info(TAG, "[onAttachedToWindow]");
        cameraView = new CameraView(getContext(), 1, false);
        cameraView.setCameraParam(PREVIEW_WIDTH, PREVIEW_HEIGHT, PREVIEW_FPS);
        cameraView.setCameraListener(new CameraEventListener(this));
        cameraContainer.addView(cameraView.getSurfaceView(), FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }
    
    /**
     * The camera is released and its surface removed before the base class detaches.
     */
    @Override
    protected void onDetachedFromWindow() {
        LogHelper.info(TAG, "[onDetachedFromWindow]");
        if(cameraView != null){
        	cameraView.release();
        	cameraContainer.removeView(cameraView.getSurfaceView());
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case MSG_HIDE_ACTIONS:
                actionLayout.setVisibility(View.GONE);
                break;
            case MSG_SHOW_ACTIONS:
                actionLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    // shows the action buttons for a moment, or hides them if visible
    private void toggleActionLayout() {
        LogHelper.info(TAG, "[tiggleSwitch]v:" + actionLayout.getVisibility());
        handler.removeMessages(MSG_HIDE_ACTIONS);
        handler.removeMessages(MSG_SHOW_ACTIONS);
        if (actionLayout.getVisibility() == View.VISIBLE) {
            handler.sendEmptyMessageDelayed(MSG_HIDE_ACTIONS, 0);
        } else {
            handler.sendEmptyMessageDelayed(MSG_SHOW_ACTIONS, 0);
            handler.sendEmptyMessageDelayed(MSG_HIDE_ACTIONS, HIDE_DELAY_MS);
        }
    }

    /**
     * Called both for taps on the preview and when the surface becomes ready. autoFocus is given
     * null as its callback.
     */
    final void onPreviewClicked() {
        LogHelper.info(TAG, "[tiggleSwitch]v:" + actionLayout.getVisibility());
        toggleActionLayout();
        if (cameraView != null) {
            cameraView.autoFocus(null);
        }
    }

    final void onRotateClicked() {
        LogHelper.info(TAG, "[rotateCamera]v:" + actionLayout.getVisibility());
        toggleActionLayout();
        if (cameraView != null) {
            int rotate = cameraView.getLayoutRotate();
            LogHelper.info(TAG, "[rotateCamera]rotate:" + rotate);
            // Each call adds 90 degrees and wraps at 360, giving 0, 90, 180, 270 and back to 0. At
            // 90 or 270 the stored width and height are swapped, so 240x320 becomes 320x240. At 0
            // or 180 the stored size is used as is.
            rotate = (rotate + 90) % 360;
            cameraView.setLayoutRotate(rotate);

            int w = frameWidth;
            int h = frameHeight;
            if (rotate == 90 || rotate == 270) {
                w = frameHeight;
                h = frameWidth;
            }
            setViewSize(w, h);
        }
    }

    @Override
    public void saveLocation() {
        super.saveLocation();
        if (layoutParams != null) {
        }
    }

	public void setFloatCameraListener(CameraSwitchListener listener) {
		this.switchListener = listener;
	}
    
}
