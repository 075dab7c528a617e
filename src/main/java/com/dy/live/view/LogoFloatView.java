/*
 * Floating logo badge for a window overlay, with a slide-in action bar of home, camera, message
 * and gift buttons and a speed label. Button clicks become ACTION_* codes for the registered
 * FloatClickListener, while logo taps reach toggleActionView through LogoFloatClickListener.
 * Showing or hiding the bar runs an animation whose listener sets visibility and resizes the
 * window through the base class. An automatic hide message is queued on attach and handled in
 * handleMessage, and setRecord swaps the logo image through a runnable posted on the inherited
 * handler.
 */
package com.dy.live.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dy.live.R;
import com.evmeto.lib.log.LogHelper;
import com.dy.live.util.UIUtils;

/**
 * logo悬浮角标控件
 * <p/>
 */
public class LogoFloatView extends FloatBaseView implements View.OnClickListener {
    private static final String TAG = "ZC_FloatView";
    /**
     * Action codes passed to FloatClickListener; onClick sends 0 for any other view, including the
     * logo.
     */
    public static final int ACTION_HOME = 200;
    public static final int ACTION_CAMERA = 201;
    public static final int ACTION_MSG = 202;
    public static final int ACTION_GIFT = 203;

    ImageView logoImage;
    private ImageView homeImage;
    private ImageView cameraImage;
    private ImageView msgImage;
    private ViewGroup actionLayout;
    private ImageView giftImage;//礼物设置

    private FloatClickListener clickListener;
    private TextView speedText;
    private int viewWidth;
    private int viewHeight;
    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * The what code of the message that hides the action bar; handleMessage checks it after the
     * base class has seen the message.
     */
    private final int hideWhat = 1000;
    private final int hideDelay = 2000;

    public interface FloatClickListener {
        void onFloatClick(View v, int actionType);
    }

    public LogoFloatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LogoFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LogoFloatView(Context context) {
        super(context);
        init();
    }

    @Override
    public void setWindow(WindowManager windowManager, WindowManager.LayoutParams params) {
        super.setWindow(windowManager, params);
        // Captures the measured size once the window is set; setActionVisible later restores this
        // width before the bar slides in, so it holds 0 if the view had not been measured yet.
        viewWidth = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_logo_float, this);
        speedText = (TextView) findViewById(R.id.txtSpeed);
        speedText.setText("");
        logoImage = (ImageView) findViewById(R.id.imgLogo);
        homeImage = (ImageView) findViewById(R.id.imgHome);
        cameraImage = (ImageView) findViewById(R.id.imgCamera);
        msgImage = (ImageView) findViewById(R.id.imgMsg);
        giftImage = (ImageView) findViewById(R.id.imgGift);

        actionLayout = (ViewGroup) findViewById(R.id.layoutAction);
        logoImage.setOnClickListener(this);
        homeImage.setOnClickListener(this);
        cameraImage.setOnClickListener(this);
        msgImage.setOnClickListener(this);
        logoImage.setOnTouchListener(this);
        giftImage.setOnClickListener(this);

        // Logo taps reach toggleActionView through this listener; the plain OnClickListener set
        // above still forwards them to onClick with action code 0.
        setOnFloatBaseClickListener(new LogoFloatClickListener(this));
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.left_show_anim);
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.left_hide_anim);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The only caller of scheduleHide in this class, so the bar hides by itself only once,
        // 2000 ms after each attach.
        scheduleHide(hideDelay);
    }

    /**
     * 设置点击事件监听
     */
    public void setOnClickListener(FloatClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 设置录屏状态
     */
    public void setRecord(boolean isRecord) {
        LogHelper.info(TAG, "[setRecord] recording:" + isRecord);
        // Posted rather than applied directly, so the image change runs on the handler's thread
        // even when the caller is on another thread.
        handler.post(new LogoImageUpdater(this, isRecord));
    }

    @Override
    protected void handleMessage(Message msg) {
        // Base handling runs first; hideWhat then hides the action bar.
        super.handleMessage(msg);
        switch (msg.what) {
            case hideWhat:
                setActionVisible(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        LogHelper.info(TAG, " [onClick] v:" + v.getId());
        // Clicks that UIUtils reports as too rapid are dropped before any listener is called.
        if (UIUtils.isRapidClick()) {
            return;
        }
        int actionType = 0;
        switch (v.getId()) {
            case R.id.imgHome:
                actionType = ACTION_HOME;
                break;
            case R.id.imgCamera:
                actionType = ACTION_CAMERA;
                break;
            case R.id.imgMsg:
                actionType = ACTION_MSG;
                break;
            case R.id.imgGift:
                actionType = ACTION_GIFT;
                break;
        }
        if (clickListener != null) {
            clickListener.onFloatClick(v, actionType);
        }
    }

    /**
     * 设置摄像头、弹幕、礼物的开关状态
     */
    public void setActionState(int action, boolean isOpen) {
        // Swaps the open or closed icon for camera, message or gift; any other code, such as
        // ACTION_HOME, changes nothing.
        switch (action) {
            case ACTION_CAMERA:
                if (isOpen) {
                    setImageRes(cameraImage, R.drawable.x_float_camera_open);
                } else {
                    setImageRes(cameraImage, R.drawable.x_float_camera_close);
                }
                break;
            case ACTION_MSG:
                if (isOpen) {
                    setImageRes(msgImage, R.drawable.x_float_msg_open);
                } else {
                    setImageRes(msgImage, R.drawable.x_float_msg_close);
                }
                break;
            case ACTION_GIFT:
                if (isOpen) {
                    setImageRes(giftImage, R.drawable.x_float_gift_open);
                } else {
                    setImageRes(giftImage, R.drawable.x_float_gift_close);
                }
                break;
        }
    }

    private void setImageRes(ImageView image, int resId) {
        image.setImageResource(resId);
    }

    /**
     * 切换操作栏的显示/隐藏
     */
    final void toggleActionView() {
        LogHelper.info(TAG, " [toggleActionView]" + actionLayout.getVisibility());
        // Anything but VISIBLE, including INVISIBLE or GONE, counts as hidden and starts the show
        // animation.
        if (actionLayout.getVisibility() == View.VISIBLE) {
            setActionVisible(false);
        } else {
            setActionVisible(true);
        }
    }

    /**
     * 设置LOGO的接线外显示隐藏效果
     */
    private void setActionVisible(boolean isShow) {
        // Cancels the pending auto-hide and any running toggle animation first, so only the latest
        // request takes effect; the auto-hide is not re-armed afterwards.
        handler.removeMessages(hideWhat);
        showAnimation.cancel();
        hideAnimation.cancel();
        actionLayout.clearAnimation();
        if (isShow) {
            //动画显示的时候，重新设置窗口大小
            setViewSize(viewWidth, UNCHANGED_SIZE);
            // A new listener is attached each time, so its isShow flag matches the animation being
            // started.
            showAnimation.setAnimationListener(new ToggleAnimationListener(true));
            actionLayout.startAnimation(showAnimation);
        } else {
            hideAnimation.setAnimationListener(new ToggleAnimationListener(false));
            actionLayout.startAnimation(hideAnimation);
        }
    }

    class ToggleAnimationListener implements Animation.AnimationListener {
        private boolean isShow;

        public ToggleAnimationListener(boolean isShow) {
            this.isShow = isShow;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            LogHelper.info(TAG, "onAnimationStart:" + viewWidth + ",isShow:" + isShow);
            // Only the show case acts here: the bar becomes visible as its animation starts.
            if (isShow) {
                actionLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LogHelper.info(TAG, "onAnimationEnd:" + viewWidth);
            // The hide case waits for the end, then removes the bar and lets the window width
            // shrink back to wrap its content.
            if (!isShow) {
                actionLayout.setVisibility(View.GONE);
                setViewSize(ViewGroup.LayoutParams.WRAP_CONTENT, UNCHANGED_SIZE);
            }
        }
    }

    /**
     * 显示速度
     */
    public void setSpeed(String speed) {
        speedText.setText(speed);
    }


    /**
     * 延迟隐藏LOGO接线外显界面
     */
    private void scheduleHide(long delayTime) {
        handler.removeMessages(hideWhat);
        handler.sendEmptyMessageDelayed(hideWhat, delayTime);
    }
}
