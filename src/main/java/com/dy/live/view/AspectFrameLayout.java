/*
 * Measures its children inside the largest box of the stored ratio that fits the size the parent
 * offers. It does this by rewriting both measure specs to EXACTLY before FrameLayout measures.
 */
package com.dy.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Preview frame that keeps the camera's width-to-height ratio: it takes the largest size of that
 * ratio that fits the space its parent offers.
 */
public class AspectFrameLayout extends FrameLayout {

    /**
     * -1 means no ratio, so onMeasure passes the parent's specs through unchanged.
     */
    private double aspectRatio = -1;

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Width over height, e.g. 1280/720. Values of 0 or less (or not finite) leave the frame free.
     */
    public void setAspectRatio(double aspectRatio) {
        if (aspectRatio != this.aspectRatio) {
            this.aspectRatio = aspectRatio;
            // Only a changed ratio triggers a new layout pass.
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // A zero size, which an UNSPECIFIED spec may give, also skips the fitting.
        if (aspectRatio > 0 && !Double.isInfinite(aspectRatio) && width > 0 && height > 0) {
            if (width > height * aspectRatio) {
                // Example with ratio 16/9: an offer of 1920x1000 fails the width check (1920 >
                // 1777.8), so width becomes 1778; an offer of 1080x1920 gives height (int)(607.5 +
                // 0.5) = 608. The added 0.5 rounds to the nearest pixel.
                width = (int) (height * aspectRatio + 0.5);
            } else {
                height = (int) (width / aspectRatio + 0.5);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
