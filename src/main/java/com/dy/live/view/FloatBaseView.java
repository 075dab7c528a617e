/*
 * Draggable view for a floating window. The touch listeners that subclasses attach route into
 * onTouch. While the finger moves, onTouch moves the window by changing the WindowManager layout
 * params, and on release it saves the position. A release with little movement, or one soon after
 * the previous release, counts as a click or double click. It is delivered through delayed handler
 * messages to the click listener. setWindow must come before any touch or resize, because both use
 * the window manager and params it stores.
 */
package com.dy.live.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.evmeto.lib.log.LogHelper;

public class FloatBaseView extends FrameLayout implements View.OnTouchListener {
    private static final String TAG = "ZC_FloatBaseView";
    /**
     * Passing this to setViewSize for either dimension keeps that dimension's current value.
     */
    public static final int UNCHANGED_SIZE = -100;
    
    /**
     * Subclasses share the handler and need other codes.
     */
    static final int MSG_CLICK = 10000;
    static final int MSG_DOUBLE_CLICK = 10001;
    /**
     * A click message waits this long, so a second release that follows within 150 ms can still
     * cancel it.
     */
    private static final int CLICK_DELAY_MS = 200;
    private static final int DOUBLE_CLICK_INTERVAL_MS = 150;


    protected WindowManager windowManager;
    protected WindowManager.LayoutParams layoutParams;

    private float startTouchX;
    private float startTouchY;
    private float touchX;
    private float touchY;
    /**
     * Window position at ACTION_DOWN. Drag offsets are added to it.
     */
    private float startViewX;
    private float startViewY;
    
    private int lastViewX;
    private int lastViewY;
    /**
     * Position saved on the last release, -1 until saveLocation first runs with params set.
     */
    private int locationX = -1;
    private int locationY = -1;
    /**
     * Starts at 0, so the first release always has a gap far above 150 ms and is never a double
     * click.
     */
    private long lastTouchTime = 0;
    FloatClickListener clickListener;
    protected Handler handler = new FloatBaseHandler(this);

    public FloatBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FloatBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatBaseView(Context context) {
        super(context);
        init();
    }

    private void init() {
        onInit();
    }

    public void onInit() {

    }

    public void setWindow(WindowManager window, WindowManager.LayoutParams params) {
        this.windowManager = window;
        this.layoutParams = params;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchX = event.getRawX();
        touchY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startViewX = layoutParams.x;
                startViewY = layoutParams.y;
                startTouchX = event.getRawX();
                startTouchY = event.getRawY();
                touchX = startTouchX;
                touchY = startTouchY;
                LogHelper.info(TAG, "startX" + startTouchX + "====startY"
                        + startTouchY);
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                // A click leaves the window where the move events put it. Any other release
                // applies the final offset once more before saving.
                boolean isClick = isClick(v);
                if (!isClick) {
                    updateViewPosition();
                }
                saveLocation();
                break;
        }
        // Always returns true, so the touched view keeps receiving the rest of the gesture.
        return true;
    }
    
    public int getLocationX() {
        return locationX;
    }

    public int getLocationY() {
        return locationY;
    }

    public void saveLocation() {
        if (layoutParams != null) {
            locationX = layoutParams.x;
            locationY = layoutParams.y;
        }
    }

    /**
     * Example: releases at 1000 ms and 1100 ms give a gap of 100, which is not over 150. The
     * second release therefore removes the click queued by the first and queues a double click,
     * whatever the movement. A gap over 150 counts as a click only if the finger moved under 15 px
     * on both axes. A larger move returns false and queues nothing. lastTouchTime is updated on
     * every release, drags included.
     */
    private boolean isClick(View v) {
        long time = System.currentTimeMillis();
        long gap = time - lastTouchTime;
        lastTouchTime = time;
        LogHelper.info(TAG, "[onClick]:" + gap + ",x:"
                + (touchX - startTouchX) + ",y" + (touchY - startTouchY));
        if (gap > DOUBLE_CLICK_INTERVAL_MS) {
            // click and up event
            if (Math.abs(touchX - startTouchX) < 15
                    && Math.abs(touchY - startTouchY) < 15) {
                handler.removeMessages(MSG_CLICK);
                handler.removeMessages(MSG_DOUBLE_CLICK);
                handler.sendMessageDelayed(handler.obtainMessage(MSG_CLICK, v), CLICK_DELAY_MS);
                return true;
            }
        } else {
            // double click
            handler.removeMessages(MSG_CLICK);
            handler.removeMessages(MSG_DOUBLE_CLICK);
            handler.sendMessageDelayed(handler.obtainMessage(MSG_DOUBLE_CLICK, v), CLICK_DELAY_MS);
            return true;
        }
        return false;
    }

    public interface FloatClickListener {
        void onClick(View v);

        void onDoubleClick(View v);
    }

    public void setOnFloatBaseClickListener(FloatClickListener listener) {
        this.clickListener = listener;
    }

    protected void handleMessage(Message msg) {

    }

    /**
     * The new position is the position at DOWN plus the finger offset in raw screen coordinates.
     * For example, a view at x 100 with the finger moving from 50 to 80 lands at x 130.
     */
    private void updateViewPosition() {
        layoutParams.x = (int) (startViewX + (touchX - startTouchX));
        layoutParams.y = (int) (startViewY + (touchY - startTouchY));
        LogHelper.info(TAG, "[updateViewPosition]mViewX:" + startViewX + ",mCurTouchX:"
                + touchX + ",mStartTouchX:" + startTouchX);
        LogHelper.info(TAG, "[updateViewPosition]mViewY:" + startViewY + ",mCurTouchY:"
                + touchY + ",mStartTouchY:" + startTouchY);
        LogHelper.info(TAG, "[updateViewPosition]x:" + layoutParams.x + ",y:"
                + layoutParams.y);
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * For example, setViewSize(UNCHANGED_SIZE, 300) changes only the height. The change is pushed
     * to the window manager at once.
     */
    public void setViewSize(int width, int height) {
        LogHelper.info(TAG, "updateViewSize:" + width);
        if (width != UNCHANGED_SIZE) {
            layoutParams.width = width;
        }
        if (height != UNCHANGED_SIZE) {
            layoutParams.height = height;
        }
        windowManager.updateViewLayout(this, layoutParams);
    }
}
