/*
 * Draws its text twice per frame to give it an outline: first as a 5 px orange stroke, then as a
 * light yellow fill over it, both faux-bold, with the TextView's own paint.
 */
package com.dy.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dy.live.R;

public class OutlineTextView extends TextView {

    private TextPaint paint;

    public OutlineTextView(Context context) {
        super(context);
        // Keeps the TextView's own paint, so the style changes apply to super.onDraw.
        paint = this.getPaint();
    }

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = this.getPaint();
    }

    public OutlineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = this.getPaint();
    }

    private void setStrokeStyle() {
        paint.setStrokeWidth(5);
        paint.setFakeBoldText(true);
        paint.setStyle(Paint.Style.STROKE);
        setTextColor(getResources().getColor(R.color.orange_color));
    }

    private void setFillStyle() {
        paint.setStrokeWidth(0);
        paint.setFakeBoldText(true);
        paint.setStyle(Paint.Style.FILL);
        setTextColor(Color.parseColor("#FFEB4D"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke pass goes first so that the fill covers the stroke's inner half and only its
        // outer edge shows.
        setStrokeStyle();
        super.onDraw(canvas);

        setFillStyle();
        super.onDraw(canvas);
    }
}
