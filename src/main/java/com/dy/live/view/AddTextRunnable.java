/*
 * Runs on the view's handler thread. LiveUtils.removeLastItems is called on the list with a limit
 * of 100 before this text is added, then the adapter is told to redraw and the view's hooks run.
 */
package com.dy.live.view;

import com.evmeto.lib.log.LogHelper;
import com.dy.live.util.LiveUtils;

class AddTextRunnable implements Runnable {
	final DanmuView danmuView;
	final CharSequence text;

	AddTextRunnable(DanmuView danmuView, CharSequence text) {
		super();
		this.danmuView = danmuView;
		this.text = text;
	}

	public void run() {
		LiveUtils.removeLastItems(danmuView.textList, 100);
		LogHelper.info("ZC_DanmuView", "post [addTextView] text:"
				+ text);
		danmuView.textList.add(text);
		danmuView.adapter.notifyDataSetChanged();
		danmuView.onListUpdated();
		danmuView.onTextAppended(text);
	}
}
