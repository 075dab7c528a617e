/*
 * DanmuView that only inflates the floating text layout, without drag hooks or buttons. It never
 * calls initDanmuList, so a caller must do so before any add or clear runnable runs.
 */
package com.dy.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.dy.live.R;

public class SimpleDanmuView extends DanmuView {

    public SimpleDanmuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        prepare();
    }

    public SimpleDanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        prepare();
    }

    public SimpleDanmuView(Context context) {
        super(context);
        prepare();
    }
    
	protected void prepare() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_float_danmu, this);
	}
	
}
