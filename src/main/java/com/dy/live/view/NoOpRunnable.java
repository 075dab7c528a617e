/*
 * Runnable whose run is empty. DanmuView.refresh posts it, and it changes nothing.
 */
package com.dy.live.view;

class NoOpRunnable implements Runnable {
	final DanmuView danmuView;

	NoOpRunnable(DanmuView danmuView) {
		super();
		this.danmuView = danmuView;
	}

	public void run() {
	}
}
