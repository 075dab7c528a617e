/*
 * Re-adds the danmu and camera overlays that were attached when removeFloatMenuView last ran;
 * showFloatViews posts it 500 ms after the menu.
 */
package com.dy.live.services;

class ShowFloatTask implements Runnable {

    final ScreenRecorderService service;

    ShowFloatTask(ScreenRecorderService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.wasDanmuShown) {
            service.addFloatDanmuView();
        }
        if (service.wasCameraShown) {
            service.addFloatCameraView();
        }
    }

}
