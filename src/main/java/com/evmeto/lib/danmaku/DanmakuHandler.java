/*
 * Runs on the looper DanmakuManager passes in from its "danmuku" thread and turns each queued
 * Message into either a manager action or a DanmakuListener callback, so listener calls arrive on
 * that one thread in the order the messages were sent. MSG_CONNECT and MSG_LOGIN drive the
 * reconnect and re-login loop. The other cases forward arg1, arg2 and obj to the listener, and
 * each of them is dropped when no listener is set.
 */
package com.evmeto.lib.danmaku;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 描述：弹幕消息管理器
 */
class DanmakuHandler extends Handler {
    private final DanmakuManager manager;

    DanmakuHandler(DanmakuManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DanmakuManager.MSG_CONNECT:
                manager.reconnect();
                break;
            case DanmakuManager.MSG_LOGIN:
                manager.loginToServer();
                break;
            case DanmakuManager.MSG_ERROR:
                if (manager.listener != null) {
                    manager.listener.onError(msg.arg1, msg.arg2, msg.obj);
                }
                break;
            case DanmakuManager.MSG_LIVE_STATUS:
                // Among the listener callbacks, only live status is suppressed once close() has
                // set closed; timeCost is always passed as 0.0.
                if (manager.listener != null && !manager.closed) {
                    manager.listener.onLiveStatus(msg.arg1, 0.0);
                }
                break;
            case DanmakuManager.MSG_DANMU:
                if (manager.listener != null) {
                    // obj must be a Payload; DanmakuCallback always sends one with empty text and
                    // a LiveToolDanmuBean.
                    DanmakuManager.Payload ep = (DanmakuManager.Payload) msg.obj;
                    manager.listener.onMessage(ep.text, ep.payload);
                }
                break;
            case DanmakuManager.MSG_KEEP_LIVE:
                if (manager.listener != null) {
                    manager.listener.onKeepLive(msg.arg1, msg.arg2, msg.obj);
                }
                break;
            case DanmakuManager.EVENT_ROOM_STATE:
                if (manager.listener != null) {
                    manager.listener.onNotice(DanmakuManager.EVENT_ROOM_STATE);
                }
                break;
            case DanmakuManager.EVENT_ROOM_ILLEGAL:
                if (manager.listener != null) {
                    manager.listener.onNotice(DanmakuManager.EVENT_ROOM_ILLEGAL);
                }
                break;
            case DanmakuManager.EVENT_ROOM_NORMAL:
                if (manager.listener != null) {
                    manager.listener.onNotice(DanmakuManager.EVENT_ROOM_NORMAL);
                }
                break;
            default:
                break;
        }
    }
}
