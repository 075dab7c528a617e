/*
 * Drives the periodic speed report on the service's handler. Each tick formats the speed, sends it
 * to the client as STATUS_SPEED and to the menu view, then schedules the next tick.
 */
package com.dy.live.services;

import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler {
    final ScreenRecorderService service;

    ServiceHandler(ScreenRecorderService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // MSG_UPDATE_SPEED re-posts itself every SPEED_INTERVAL_MS. Only its removeMessages in
        // RecorderCallback.onStop ends the loop.
        switch (msg.what) {
            case ScreenRecorderService.MSG_UPDATE_SPEED: // 每秒刷新速度
                String speed = service.getSpeedText();
                service.notifyStatus(ScreenRecorderService.STATUS_SPEED, speed);
                if (service.floatMenuView != null) {
                    service.floatMenuView.setSpeed(speed);
                }
                // Rescheduling after the work keeps the ticks about one second apart.
                service.handler.sendEmptyMessageDelayed(ScreenRecorderService.MSG_UPDATE_SPEED, ScreenRecorderService.SPEED_INTERVAL_MS);
                break;
        }
    }
}
