/*
 * Floating text list window that can be shown collapsed or expanded. It inflates its layout, hooks
 * the title, buttons and expanded area into the base drag and click logic, and then builds the
 * list. On attach it reads the measured heights of the two layouts and sizes the window to the
 * state chosen by attachWindow. Each new line also replaces the title text.
 */
package com.dy.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeto.lib.log.LogHelper;
import com.dy.live.R;

public class FloatDanmuView extends DanmuView {
    private static final String TAG = "ZC_FloatDanmuView";
    
    private View combineLayout;
    private View expandLayout;
    private TextView titleText;
    private ImageView expandButton;
    private ImageView combineButton;
    private int width;
    private int height;
    private int combineHeight;
    private int expandHeight;
    private boolean expanded;

    public FloatDanmuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        prepare();
    }

    public FloatDanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        prepare();
    }

    public FloatDanmuView(Context context) {
        super(context);
        prepare();
    }

    protected void prepare() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_float_danmu, this);
        findViewById(R.id.fold_danmu_layout).setVisibility(GONE);
        findViewById(R.id.layoutTitle).setOnTouchListener(this);
        combineLayout = findViewById(R.id.combineLayout);
        expandLayout = findViewById(R.id.expandLayout);
        titleText = (TextView) findViewById(R.id.txtdanmu2);
        expandButton = (ImageView) findViewById(R.id.imgExpend);
        combineButton = (ImageView) findViewById(R.id.imgCombine);

        titleText.setOnTouchListener(this);
        expandButton.setOnTouchListener(this);
        combineButton.setOnTouchListener(this);
        expandLayout.setOnTouchListener(this);

        // Must follow the inflate above, because initDanmuList finds the ListView inside this
        // layout.
        super.setOnFloatBaseClickListener(new FloatDanmuClickListener(this));
        super.initDanmuList();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // These heights come from the last measure pass and read 0 until one has run. setExpanded
        // then uses them as the window height.
        combineHeight = combineLayout.getMeasuredHeight();
        expandHeight = expandLayout.getMeasuredHeight();
        setExpanded(expanded);
        LogHelper.info(TAG, "[onAttachedToWindow] mCombineHeight:" + combineHeight + ",mExpendHeight:" + expandHeight);
    }

    @Override
    public void setWindow(WindowManager window, WindowManager.LayoutParams params) {
        // Plain setWindow always starts collapsed.
        attachWindow(window, params, false);
    }

    /**
     * Only stores the flag. The window is sized on the next attach, when the heights are read. The
     * width and height captured here are used only in the log line.
     */
    public void attachWindow(WindowManager window, WindowManager.LayoutParams params, boolean expanded) {
        super.setWindow(window, params);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        this.expanded = expanded;
        LogHelper.info(TAG, "[setWidowManager] mWidth:" + width + ",mHeight:" + height);
    }

    /**
     * Keeps the window width and sets the height to the stored expanded or collapsed height, then
     * shows the matching layout. The expanded field is left unchanged.
     */
    void setExpanded(boolean expanded) {
        if (expanded) {
            setViewSize(UNCHANGED_SIZE, expandHeight);
            expandLayout.setVisibility(VISIBLE);
            combineLayout.setVisibility(GONE);
        } else {
            setViewSize(UNCHANGED_SIZE, combineHeight);
            combineLayout.setVisibility(VISIBLE);
            expandLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onTextAppended(CharSequence text) {
        super.onTextAppended(text);
        // The newest line is shown in the title text as well as in the list.
        titleText.setText(text);
    }

    @Override
    public void saveLocation() {
        super.saveLocation();
        if (layoutParams != null) {
        }
    }
}
