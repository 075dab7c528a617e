/*
 * Pinch-to-zoom indicator drawn over a surface view: two circles centred on the surface, the outer
 * one sized by the current zoom level. Scale events come only through the detector returned by
 * getZoomScaleGestureDetector, since this class never feeds it touches itself. When enabled,
 * ScaleListener maps the pinch distance to a zoom in 0..maxZoom, stores it, shows the view and
 * reports it to the ZoomListener. Each show re-arms a 500 ms MSG_HIDE, so the view disappears half
 * a second after the last scale event.
 */
package com.dy.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.View;

import live.Config;

/**
 * 缩放条
 */
public class ScaleZoomView extends View {
    private static final String TAG = "ZC_JAVA_ScaleZoomView";
    private static final boolean DEBUG = false;
    private static final boolean ENABLE_SCALE = true;
    private static final float SCALE_DIVISOR = 5.0F;
    static final int MSG_HIDE = 1;
    private static final int HIDE_DELAY = 500;

    private ZoomListener zoomListener;//监听

    //计算radio值：
    private float scaleDiff;
    //设置滚动间距：
    private float zoomStep;

    /**
     * Current zoom level; a pinch keeps it within 0..maxZoom, but setZoom stores any value
     * unchecked.
     */
    private int zoom = 2;//起点框
    private int startZoom;//倍焦条  起点
    private int maxZoom = 3;//最大框
    private Paint paint;

    //============ Scale 相关
    private ScaleGestureDetector scaleDetector;
    private boolean scaleEnabled = false;

    /**
     * 倍焦监听
     */
    public interface ZoomListener {
        /**
         * 触摸屏幕的时候
         */
        void onZoomStart();

        /**
         * 缩放改变
         */
        void onZoomChanged(int zoom);

        void onZoomEnd(int zoom);
    }


    /**
     * SurfaceView
     */
    private View surfaceView;

    private Context context;

    private int surfaceWidth;
    private int surfaceHeight;

    private Handler handler = new ScaleZoomHandler(this);

    public ScaleZoomView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ScaleZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ScaleZoomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public void init() {
        // Starts INVISIBLE, which keeps its layout space, until the first scale event shows it.
        hide();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setARGB(255, 255, 255, 255);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(20);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (surfaceView != null && scaleEnabled) {
            surfaceWidth = surfaceView.getWidth();
            surfaceHeight = surfaceView.getHeight();

            // The shorter surface side is the outer circle's diameter at full zoom.
            float dis = surfaceWidth > surfaceHeight ? surfaceHeight : surfaceWidth;
            float edgeX = surfaceView.getLeft();
            float edgeY = surfaceView.getTop();

            float width = surfaceWidth;

            float maxRadius = dis;
            //小圆
            float minRadius = width / SCALE_DIVISOR;
            float centerX = edgeX + surfaceWidth / 2;
            float centerY = edgeY + surfaceHeight / 2;
            //内圆
            canvas.drawCircle(centerX, centerY, minRadius / 2, paint);
            //外圆
            float zoomPercentage = (float) zoom / (float) maxZoom;
            // Example: a 1000x600 surface at zoom 2 of 3 gives minRadius 200 and a value of 200 +
            // 400 * 2/3 ≈ 466.7, drawn with radius ≈ 233.3, while the inner circle has radius 100.
            float radius = minRadius + (maxRadius - minRadius) * zoomPercentage;
            canvas.drawCircle(centerX, centerY, radius / 2, paint);
        }
        super.onDraw(canvas);
    }

    //================== Scale 相关

    class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float dis = detector.getCurrentSpan() - detector.getPreviousSpan();
            if (Config.DEBUG) Log.i(TAG, "[onScale] dis:" + dis);
            //dis 即 radio:
            scaleDiff = dis;
            // Because onScale returns false, the detector keeps previousSpan from the last handled
            // event, so dis adds up from the gesture's start; with zoomStep 160, a 170 px spread
            // adds 1 and -170 subtracts 1, as the cast truncates toward zero.
            int addZoom = (int) (dis / zoomStep);
            int newZoom = startZoom + addZoom;
            // Clamped to 0..maxZoom before it is stored and reported.
            if (newZoom < 0) {
                newZoom = 0;
            } else if (newZoom > maxZoom) {
                newZoom = maxZoom;
            }
            setZoom(newZoom);
            show();
            if (zoomListener != null) {
                zoomListener.onZoomChanged(newZoom);
            }
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // When disabled, returning false keeps the detector from starting the gesture, so
            // onScale does not run for it.
            if (!scaleEnabled) {
                return false;
            }
            scaleDiff = 0;
            //滑块外框长度
            float dis = surfaceWidth;
            // Uses the surface size cached by setSurfaceView or the last enabled onDraw; 80% of
            // the shorter side is split into maxZoom steps, for example 600 * 0.8 / 3 = 160 px per
            // level.
            dis = surfaceWidth > surfaceHeight ? surfaceHeight : surfaceWidth;
            //长度*0.8：
            dis = dis * 0.8f;
            zoomStep = dis / (float) maxZoom;//每个刻度之间的间距
            // The zoom at pinch start is the base that each onScale offset is added to.
            startZoom = zoom;
            if (zoomListener != null) {
                zoomListener.onZoomStart();
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            if (zoomListener != null) {
                zoomListener.onZoomEnd(zoom);
            }
        }
    }

    /**
     * 显示
     */
    private void show() {
        setVisibility(View.VISIBLE);
        invalidate();//默认主动调用onDraw方法
        // Re-arms the hide on every call, so the view stays up while scaling continues.
        scheduleHide();
    }


    private void scheduleHide() {
        handler.removeMessages(MSG_HIDE);
        handler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY);
    }

    /**
     * 隐藏
     */
    final void hide() {
        setVisibility(View.INVISIBLE);
    }

    public void setSurfaceView(View view) {
        surfaceView = view;
        // Sizes read here are 0 if the surface has not been laid out yet; onDraw refreshes them.
        if (surfaceView != null) {
            surfaceWidth = surfaceView.getWidth();
            surfaceHeight = surfaceView.getHeight();
        }
    }

    public void setMaxZoom(int nMaxZoom) {
        maxZoom = nMaxZoom;
    }

    public void setZoom(int nZoom) {
        this.zoom = nZoom;
    }

    public void setEnableScaleGesture(boolean nIsEnable) {
        scaleEnabled = nIsEnable;
    }

    /**
     * 獲取倍焦條手勢監聽
     */
    public ScaleGestureDetector getZoomScaleGestureDetector() {
        return scaleDetector;
    }

    /**
     * 重置
     */
    public void resetScaleDiff() {
        scaleDiff = 0;
    }


    /**
     * 是否倍焦
     */
    public boolean isScaling() {
        if (Config.DEBUG) Log.i(TAG, "[isScaleZoom] mScaleDiffValue:" + scaleDiff);

        // Non-zero only after a scale event that changed the span, until resetScaleDiff or the
        // next onScaleBegin clears it.
        return scaleDiff != 0;
    }

    /**
     * 設置倍焦監聽器
     */
    public void setOnZoomScaleGestureListener(ZoomListener nZoomListener) {
        this.zoomListener = nZoomListener;
    }

    public void clearState() {
    }


}
