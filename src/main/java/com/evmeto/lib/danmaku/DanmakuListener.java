package com.evmeto.lib.danmaku;

/**
 * 描述：弹幕监听器
 */
public interface DanmakuListener {

    /**
     * 错误通知
     */
    void onError(int tag, int source, Object obj);

    /**
     * 弹幕心跳
     */
    void onKeepLive(int tag, int source, Object obj);

    /**
     * 消息回调
     */
    void onMessage(String cmd, Object obj);

    /**
     * 房间状态通知
     */
    void onLiveStatus(int status, double timeCost);

    /**
     * 房间操作通知
     */
    void onNotice(int status);

}
