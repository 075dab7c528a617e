/*
 * Click handler for FloatCameraView that picks its action by the clicked view. The switch button
 * flips cameras, the preview area toggles the actions with autofocus, and the rotate button turns
 * the preview. Other views and double clicks do nothing.
 */
package com.dy.live.view;

import android.view.View;

import com.evmeto.lib.log.LogHelper;
import com.dy.live.R;

class FloatCameraClickListener implements FloatBaseView.FloatClickListener {
	final FloatCameraView view;

	FloatCameraClickListener(FloatCameraView view) {
		super();
		this.view = view;
	}

	public void onClick(View v) {
		LogHelper.info("ZC_FloatCameraView", "[onClick]v:" + v);
		if (v.getId() == R.id.imgSwitch) {
			if (view.cameraView != null) {
				view.cameraView.switchCamera();
			}
			return;
		}
		if (v.getId() == R.id.cameraLayout || v == view.cameraView) {
			view.onPreviewClicked();
			return;
		}

		if (v.getId() == R.id.imgRotate) {
			view.onRotateClicked();
			return;
		}
	}

	public void onDoubleClick(View view) {
	}
}
