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
        // Message 1 re-posts itself every 1000 ms. Only removeMessages(1) in onRecorderStopped
        // ends the loop.
        switch (msg.what) {
            case 1: // 每秒刷新速度
                String speed = service.getSpeedText();
                // The speed text is sent under STATUS_VERIFY_STARTED.
                service.notifyStatus(ScreenRecorderService.STATUS_VERIFY_STARTED, speed);
                if (service.floatMenuView != null) {
                    service.floatMenuView.setSpeed(speed);
                }
                service.handler.sendEmptyMessageDelayed(1, 1000L);
                break;
        }
    }
}
