/*
 * Handler owned by each FloatBaseView. It is bound to the looper of the thread that builds the
 * view, through Handler's no-argument constructor. It turns the delayed click and double-click
 * messages from the view's touch logic into calls on the click listener, if one is set. Every
 * message, whatever its code, is then passed to the view's own handleMessage, so subclasses can
 * add codes of their own.
 */
package com.dy.live.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evmeto.lib.log.LogHelper;

class FloatBaseHandler extends Handler {
	final FloatBaseView view;

	FloatBaseHandler(FloatBaseView view) {
		super();
		this.view = view;
	}

	@Override
	public void handleMessage(Message message) {
		LogHelper.info("ZC_FloatBaseView", "handleMessage:"
				+ message.what + ",mFlaotViewListener:"
				+ String.valueOf(view.clickListener));
		switch (message.what) {
		default:
			break;

		case FloatBaseView.MSG_CLICK: { // single click
			if (view.clickListener != null) {
				view.clickListener.onClick((View) message.obj);
			}
			break;
		}

		case FloatBaseView.MSG_DOUBLE_CLICK: { // double click
			if (view.clickListener != null) {
				view.clickListener.onDoubleClick((View) message.obj);
			}
			break;
		}
		}
		view.handleMessage(message);
	}
}
