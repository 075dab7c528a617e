/*
 * Posted by DanmuView.clearText so the list is emptied and the adapter refreshed on the handler's
 * thread.
 */
package com.dy.live.view;

class ClearTextRunnable implements Runnable {
	final DanmuView danmuView;

	ClearTextRunnable(DanmuView danmuView) {
		super();
		this.danmuView = danmuView;
	}

	public void run() {
		danmuView.textList.clear();
		danmuView.adapter.notifyDataSetChanged();
	}
}
