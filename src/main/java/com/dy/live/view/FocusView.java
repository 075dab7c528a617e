/*
 * Draws a tap-to-focus frame, a square with an inscribed circle, that animates inward from the
 * touch point and then hides. On a touch, the default listener builds the frame, sets pending and
 * posts FocusShrinkRunnable. That runnable calls shrinkRect through the shared handler until the
 * width reaches MIN_RECT_WIDTH, then clears pending and posts MSG_HIDE to FocusHandler. Success or
 * failure reports recolour the frame and ask for a hide, which waits for the shrink to end while
 * pending is set.
 */
package com.dy.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 聚焦框
 * <p/>
 */
public class FocusView extends View {
    private static final String TAG = "ZC_JAVA_XWgFocusView";
    private static final boolean DEBUG = false;
    static final int MSG_HIDE = 1;
    static final int HIDE_DELAY = 400;
    private static final int FRAME_COUNT = 3;
    private static final int RECT_HALF_SIZE = 100;//外框的高和宽的一半 大小
    static final int MIN_RECT_WIDTH = RECT_HALF_SIZE;//内框的高宽
    private static final int SHRINK_STEP = 2;//-2缩小坐标
    private static final int SCALE_STEP = 5;
    Handler handler;
    Runnable shrinkRunnable;
    Rect focusRect;
    private Paint paint = null;
    private boolean visible = true;
    private FocusListener listener;
    private View container;
    /**
     * True from a touch until the shrink finishes; while true, scheduleHide posts nothing and the
     * end of the shrink posts the hide instead.
     */
    boolean pending = false;

    public FocusView(Context context) {
        super(context);
        init();
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FocusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from each constructor; the handler is created here, so it uses the looper of the thread
     * that builds the view.
     */
    public void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        listener = new DefaultFocusListener();
        handler = new FocusHandler(this);
        shrinkRunnable = new FocusShrinkRunnable(this);
    }

    public void setContainer(View containerView) {
        this.container = containerView;
    }

    public FocusListener getListener() {
        return listener;
    }

    /**
     * 显示聚焦框
     */
    private void show() {
        visible = true;
        setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏聚焦框
     */
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (focusRect != null) {
            // Insets the shared rect by FRAME_COUNT / 2 = 1 per side on every draw, so each redraw
            // also shrinks the frame, on top of shrinkRect's steps.
            focusRect.inset(FRAME_COUNT / 2, FRAME_COUNT / 2);
            canvas.drawRect(focusRect, paint);
            // The radius is half the width, so the circle touches the square's sides.
            canvas.drawCircle(focusRect.centerX(), focusRect.centerY(),
                            (focusRect.right - focusRect.left) / 2, paint);
        }
        super.onDraw(canvas);
    }


    /**
     * 缩小内框
     */
    public void shrinkRect() {
        // Moves each edge inward by 2, so width and height each lose 4: (0,0,200,200) becomes
        // (2,2,198,198).
        if (focusRect != null) {
            focusRect.left += SHRINK_STEP;
            focusRect.top += SHRINK_STEP;
            focusRect.right -= SHRINK_STEP;
            focusRect.bottom -= SHRINK_STEP;
            invalidate();
        }
    }


    /**
     * 调度隐藏
     */
    public void scheduleHide() {
        visible = false;
        if (!pending) {
            handler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY);
        }
    }

    /**
     * 取消隐藏
     */
    public void cancelHide() {
        // Stops the shrink loop and any queued hide, so the frame stays as it is until the next
        // touch or hide request.
        pending = false;
        handler.removeCallbacks(shrinkRunnable);
        handler.removeMessages(MSG_HIDE);
    }

    /**
     * 聚焦监听
     */
    public interface FocusListener {
        void onFocusSuccess();//聚焦完毕，延迟关闭动画(自动调焦/点击聚焦)

        void onFocusTouch(MotionEvent event);   //聚焦，开始动画

        void onFocusFailed();
    }

    private class DefaultFocusListener implements FocusListener {
        @Override
        public void onFocusTouch(MotionEvent event) {
            int offsetX = 0;
            int offsetY = 0;
            if (container != null) {
                offsetX = container.getLeft();
                offsetY = container.getTop();
            }
            int x = (int) event.getX() - offsetX;
            int y = (int) event.getY() - offsetY;
            // A 200 by 200 frame centred horizontally on x with its bottom edge at y: a touch at
            // (300,500) gives (200,300,400,500).
            focusRect = new Rect(x - RECT_HALF_SIZE, y - RECT_HALF_SIZE
                            - RECT_HALF_SIZE, x + RECT_HALF_SIZE, y);
            // Drops any earlier shrink or hide first, so a new touch restarts the animation
            // instead of running two loops at once.
            handler.removeCallbacks(shrinkRunnable);
            handler.removeMessages(MSG_HIDE);
            pending = true;
            show();
            paint.setColor(Color.GREEN);
            handler.post(shrinkRunnable);
        }

        @Override
        public void onFocusSuccess() {
            paint.setColor(Color.GREEN);
            scheduleHide();
        }

        @Override
        public void onFocusFailed() {
            // Red marks the failure until the next touch sets green again.
            paint.setColor(Color.RED);
            scheduleHide();
        }
    }
}
