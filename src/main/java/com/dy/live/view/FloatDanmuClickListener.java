/*
 * Click handler for FloatDanmuView. The expand button switches the window to its expanded layout
 * and the combine button to its collapsed one. Other views and double clicks do nothing.
 */
package com.dy.live.view;

import android.view.View;

import com.evmeto.lib.log.LogHelper;
import com.dy.live.R;

class FloatDanmuClickListener implements FloatBaseView.FloatClickListener {
	final FloatDanmuView view;

	FloatDanmuClickListener(FloatDanmuView fdv) {
		super();
		view = fdv;
	}

	public void onClick(View v) {
		LogHelper.info("ZC_FloatDanmuView", "... [onClick]");
		if (v.getId() == R.id.imgExpend) {
			view.setExpanded(true);
			return;
		}
		if (v.getId() == R.id.imgCombine) {
			view.setExpanded(false);
			return;
		}
	}

	public void onDoubleClick(View view) {
	}
}
