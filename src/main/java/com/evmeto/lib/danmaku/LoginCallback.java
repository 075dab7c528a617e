/*
 * Handles the getMyRoom request made by DanmakuManager.loginToServer(). The response is parsed
 * with fastjson into a RoomBean, and its server list and the room are stored on the manager before
 * connect(), which needs both. A failure or a missing server list only shows a toast, and no retry
 * is scheduled here.
 */
package com.evmeto.lib.danmaku;

import com.alibaba.fastjson.JSON;
import com.dy.live.api.HttpCallback;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.RoomBean;

/**
 * 描述：弹幕登录回调
 */
class LoginCallback extends HttpCallback {
    private final DanmakuManager manager;
    LoginCallback(DanmakuManager manager){
        super();
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object o, String s) {
        super.onSuccess(o, s);
        RoomBean room = JSON.parseObject(o + "", RoomBean.class);
        if (room == null || room.getServerArray() == null) {
            SoraApplication.getInstance().showToast("获取弹幕信息出错!");
            return;
        }
        manager.servers = room.getServerArray();
        manager.room = room;
        manager.connect();
    }

    @Override
    public void onFailure(int i, String s) {
        super.onFailure(i, s);
        SoraApplication.getInstance().showToast("获取弹幕信息出错!");
    }
}
