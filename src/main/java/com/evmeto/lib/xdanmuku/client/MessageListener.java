/*
 * Callback contract that DanmukuClient's dispatcher calls with beans decoded from native messages,
 * one method per bean type. DanmakuManager's DanmakuCallback implements it and forwards the few it
 * uses to its own handler thread. Calls run on the thread that delivers the native callback.
 */
package com.evmeto.lib.xdanmuku.client;

import com.evmeto.lib.xdanmuku.bean.AdminBean;
import com.evmeto.lib.xdanmuku.bean.ChatMsgBean;
import com.evmeto.lib.xdanmuku.bean.DanmuSendResponseBean;
import com.evmeto.lib.xdanmuku.bean.DanmukuBean;
import com.evmeto.lib.xdanmuku.bean.DeserveBean;
import com.evmeto.lib.xdanmuku.bean.ErrorBean;
import com.evmeto.lib.xdanmuku.bean.GiftBean;
import com.evmeto.lib.xdanmuku.bean.GiftBroadcastBean;
import com.evmeto.lib.xdanmuku.bean.GiftGlobalBean;
import com.evmeto.lib.xdanmuku.bean.GiftNewBroadcastBean;
import com.evmeto.lib.xdanmuku.bean.KeepLiveBean;
import com.evmeto.lib.xdanmuku.bean.LiveStatusBean;
import com.evmeto.lib.xdanmuku.bean.RankListBean;
import com.evmeto.lib.xdanmuku.bean.RcvGiveYuWanMsgBean;
import com.evmeto.lib.xdanmuku.bean.RoomBean;
import com.evmeto.lib.xdanmuku.bean.RoomIllegalNotifyBean;
import com.evmeto.lib.xdanmuku.bean.RoomWelcomeMsgBean;
import com.evmeto.lib.xdanmuku.bean.UserEnterBean;
import com.evmeto.lib.xdanmuku.bean.YuwanBean;

/**
 * 描述：弹幕消息回调
 */
public interface MessageListener {
    /**
     * type is the native message code, 100 or 101, under which the room bean arrived.
     */
    public void onRoomInfo(int type, RoomBean bean);

    public void onReady();

    public void onLiveStatus(LiveStatusBean bean);

    public void onDanmu(DanmukuBean bean);

    public void onChatMsg(ChatMsgBean bean);

    public void onSendResponse(DanmuSendResponseBean bean);

    public void onGiveYuwan(RcvGiveYuWanMsgBean bean);

    public void onGift(GiftBean bean);

    /**
     * The dispatcher always passes true for isPagger.
     */
    public void onIllegalNotify(RoomIllegalNotifyBean bean, boolean isPagger);

    /**
     * The bean's type already holds the native message code.
     */
    public void onError(ErrorBean bean);

    public void onYuwan(YuwanBean bean);

    public void onGiftBroadcast(GiftBroadcastBean bean);

    public void onGiftNewBroadcast(GiftNewBroadcastBean bean);

    public void onGiftGlobal(GiftGlobalBean bean);

    public void onAdmin(AdminBean bean);

    public void onWelcome(RoomWelcomeMsgBean bean);

    public void onUserEnter(UserEnterBean bean);

    public void onKeepLive(KeepLiveBean bean);

    public void onDeserve(DeserveBean bean);

    /**
     * For code 100, called just before onDanmu with the same bean.
     */
    public void onDanmuEcho(DanmukuBean bean);

    public void onRankList(RankListBean bean);
}
