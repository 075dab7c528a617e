/*
 * Runs the barrage connection loop for the user's own room. start() requests the room and its
 * server list over HTTP, and LoginCallback stores them and calls connect(), which tries the
 * servers one at a time through the shared DanmukuClient. Client events arrive in DanmakuCallback,
 * which never calls the listener itself but posts Messages to a DanmakuHandler on the private
 * "danmuku" thread. onError also schedules MSG_CONNECT, so failures walk through the server list
 * and, once it is used up, post MSG_LOGIN to fetch a fresh one. The volatile closed flag and
 * cancelPending() stop this loop, and release() also drops the client reference.
 */
package com.evmeto.lib.danmaku;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.evmeto.lib.log.LogHelper;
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
import com.evmeto.lib.xdanmuku.bean.RoomIllegalNotifyBean;
import com.evmeto.lib.xdanmuku.bean.RoomWelcomeMsgBean;
import com.evmeto.lib.xdanmuku.bean.UserEnterBean;
import com.evmeto.lib.xdanmuku.bean.YuwanBean;
import com.evmeto.lib.xdanmuku.client.DanmukuClient;
import com.evmeto.lib.xdanmuku.client.MessageListener;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.LiveToolDanmuBean;
import com.dy.live.bean.RoomBean;
import com.dy.live.core.DataLoader;
import com.dy.live.core.UserSession;

import java.util.List;

/**
 * 描述：弹幕管理器
 */
public class DanmakuManager {
    private static final String TAG = "ZC_JAVA_N_DanmakuManager";
    public static final boolean DEBUG = false;

    /**
     * Message.what codes for DanmakuHandler: MSG_CONNECT calls connect() to try the next server,
     * and MSG_LOGIN calls loginToServer() to fetch the room and servers again.
     */
    public static final int MSG_CONNECT = 100;

    public static final int MSG_LOGIN = 101;
    public static final int ROOM_CODE = 251;
    /**
     * Sent as arg1 of MSG_ERROR, so the listener's onError tag is -500 when the retry count is
     * used up and the next attempt waits a minute.
     */
    public static final int ERROR_RETRY_LIMIT = -500;

    public static final int MSG_ERROR = 200;
    public static final int MSG_LIVE_STATUS = 201;
    public static final int MSG_DANMU = 202;
    public static final int MSG_KEEP_LIVE = 203;
    public static final int MSG_EXTRA = 204;


    public static final int HEARTBEAT_CODE = 206;
    public static final int TIMEOUT_CODE = 252;


    /**
     * EVENT values are also Message.what codes; EVENT_ROOM_CHECK and EVENT_ROOM_STATE are both
     * -100, so a check message reaches the listener as onNotice(EVENT_ROOM_STATE).
     */
    public static final int EVENT_ROOM_CHECK = -100;
    public static final int EVENT_ROOM_NORMAL = -105;
    public static final int EVENT_ROOM_ILLEGAL = -110;

    public static final int EVENT_ROOM_STATE = -100;

    public static final int EVENT_ROOM_CLOSED = -101;
    public static final int EVENT_ROOM_CHANGED = -102;
    public static final int EVENT_ROOM_PAUSED = -103;
    public static final int EVENT_ROOM_RESUMED = -104;

    public static final int STATUS_CLOSED_BY_OWNER = -200;
    public static final int STATUS_CLOSED_BY_SYSTEM = -201;
    public static final int STATUS_CLOSED_BY_SUPER = -202;
    public static final int STATUS_UNKNOWN = -203;


    public static final int VALUE_NONE = -1;
    public static final int VALUE_INVALID = -2;
    public static final int VALUE_FAILED = -3;
    public static final int VALUE_CLOSED = -4;

    private Handler handler;

    public static final int LOGIN_TYPE_LIVE = 1;
    public static final int LOGIN_TYPE_REPLAY = 2;

    DanmakuListener listener;
    volatile boolean closed;

    private int authType = 0;
    private int clientId = 10142;
    private int protocolVersion = 3;
    private String ip = "";
    private String port = "";
    /**
     * Index into servers of the last server tried; -1 means none, so the first connect() uses
     * index 0.
     */
    private int currentServerIndex = -1;
    public int connectAttempts = 0;

    RoomBean room;

    public DanmukuClient client;

    List<RoomBean.serversBean> servers;


    public DanmakuManager() {
        HandlerThread handlerThread = new HandlerThread("danmuku");
        handlerThread.start();
        handler = new DanmakuHandler(this, handlerThread.getLooper());
    }

    /**
     * 发送弹幕命令（整型值）
     */
    public void sendCommand(String key, int value) {
        // client is only assigned in connect() via ensureClient() and is cleared by release(), so
        // sendCommand and sendText need a prior connect() and no release since.
        client.sendCommandValue(key, value);
    }

    /**
     * 发送弹幕键值对
     */
    public void sendText(String key, String value) {
        client.sendPair(key, value);
    }

    /**
     * 开始接收弹幕
     */
    public void start() {
        closed = false;
        loginToServer();
    }


    final void loginToServer() {
        if (closed) {
            LogHelper.error(TAG, "[_loginToServer] return");
            return;
        }
        // The request is asynchronous; LoginCallback continues the chain by filling servers and
        // room and calling connect().
        DataLoader.getInstance().getMyRoom(new LoginCallback(this));

    }

    public void setListener(DanmakuListener listener) {
        this.listener = listener;
    }

    final synchronized void connect() {
        connectAttempts = 0;

        if (closed) {
            LogHelper.error(TAG, "[connect] return");
            return;
        }

        // Disconnects any current session and drops queued MSG_CONNECT and MSG_LOGIN, so a delayed
        // retry cannot start a second attempt after this one.
        cancelPending();
        // With two servers, -1 becomes 0, then 1 on the next retry, then 2, which is past the end,
        // so the index returns to -1 and MSG_LOGIN refetches the list before index 0 is tried
        // again.
        currentServerIndex = currentServerIndex + 1;
        // 所有服务器都试过后重新获取服务器列表
        if (currentServerIndex >= servers.size()) {
            currentServerIndex = -1;
            handler.sendEmptyMessage(MSG_LOGIN);
            return;
        }
        ip = servers.get(currentServerIndex).getIp();
        port = servers.get(currentServerIndex).getPort();

        ensureClient();

        String pwd = UserSession.getInstance().getPassword();
        // Both calls only queue tasks on the client's own thread, login first, passing version 3,
        // auth type 0, client id 10142, the application UUID, the session username and password,
        // the room id and an empty extra.
        client.connect(protocolVersion, authType, clientId, SoraApplication.getInstance().getOrCreateUuid(), UserSession.getInstance().getUsername(), pwd, room.getId(), "");
        // port is kept as text, so Integer.parseInt throws NumberFormatException if a server entry
        // holds a non-numeric port.
        client.startSession(SoraApplication.getInstance(), ip, Integer.parseInt(port));

    }

    final void reconnect() {
        connect();
    }


    /**
     * Stops the loop but keeps the client reference: later loginToServer() and connect() calls
     * return early, and pending retries are removed.
     */
    public synchronized void close() {
        closed = true;
        cancelPending();
    }

    /**
     * 释放资源
     */
    public synchronized void release() {
        LogHelper.info(TAG, "[release] ");
        close();
        if (client != null) {
            client.disconnect();
        }
        // Nulling the reference makes the next connect() fetch the client again and register a
        // fresh DanmakuCallback, whose errorCount starts at 0.
        client = null;
    }

    private void cancelPending() {
        stopClient();
        handler.removeMessages(MSG_CONNECT);
        handler.removeMessages(MSG_LOGIN);
    }

    private void stopClient() {
        if (client != null) {
            client.disconnect();
        }
    }

    private void finish() {
        close();
    }

    /**
     * The callback is registered only when the reference is first obtained, so DanmakuCallback's
     * retry count lasts as long as this client reference.
     */
    private void ensureClient() {
        if (client == null) {
            client = SoraApplication.getDanmukuClient();
            client.setListener(new DanmakuCallback());
        }
    }

    class Payload {
        String text;
        Object payload;

        Payload(String cmd, Object obj) {
            this.text = cmd;
            this.payload = obj;
        }
    }




    /**
     * 弹幕接受的各类回调
     */
    private class DanmakuCallback implements MessageListener {

        /**
         * The first 10 errors each reconnect after 1 s. The next one reconnects after 60 000 ms and
         * resets the count.
         */
        private static final int MAX_RETRY = 10;
        private static final long RETRY_DELAY_MS = 1000 * 60 * 1;
        private static final long DELAY_MS = 1000;

        private int errorCount = 0;

        @Override
        public void onDanmu(DanmukuBean bean) {
            // Sets the incoming bean's type to 0, then copies nickname and content into a
            // LiveToolDanmuBean of type 0, the same shape onChatMsg builds, so the listener sees
            // one format.
            bean.setType(0);
            LiveToolDanmuBean liveToolDanmuBean = new LiveToolDanmuBean();
            liveToolDanmuBean.setDanmuType(0);
            liveToolDanmuBean.setFromName(bean.getNickName());
            liveToolDanmuBean.setContent(bean.getContent());



            handler.sendMessage(handler.obtainMessage(MSG_DANMU, new Payload("", liveToolDanmuBean)));
        }

        @Override
        public void onDanmuEcho(DanmukuBean bean) {
        }

        @Override
        public void onChatMsg(ChatMsgBean bean) {
            LiveToolDanmuBean liveToolDanmuBean = new LiveToolDanmuBean();
            liveToolDanmuBean.setDanmuType(0);
            liveToolDanmuBean.setContent(bean.getContent());
            liveToolDanmuBean.setFromName(bean.getNickName());
            handler.sendMessage(handler.obtainMessage(MSG_DANMU, new Payload("", liveToolDanmuBean)));
        }

        @Override
        public void onError(ErrorBean bean) {
            // Errors 1 to 10 find counts 0 to 9, report tag -1 and retry in 1000 ms; the eleventh
            // reports ERROR_RETRY_LIMIT and waits 60 000 ms. Each MSG_CONNECT runs connect(),
            // which moves on to the next server.
            if (errorCount < MAX_RETRY) {
                handler.sendMessage(handler.obtainMessage(MSG_ERROR, -1, 0, ""));
                handler.sendEmptyMessageDelayed(MSG_CONNECT, DELAY_MS);
                errorCount++;
            } else {
                handler.sendMessage(handler.obtainMessage(MSG_ERROR, ERROR_RETRY_LIMIT, 0, ""));
                handler.sendEmptyMessageDelayed(MSG_CONNECT, RETRY_DELAY_MS);
                errorCount = 0;
            }
        }

        @Override
        public void onRoomInfo(int type, com.evmeto.lib.xdanmuku.bean.RoomBean bean) {
            // Code 100 reports only an illegal room, when is_illegal is "1"; any other code, such
            // as 101 from the client, becomes MSG_ERROR with tag EVENT_ROOM_STATE and source 1.
            if (type == 100) {
                if (bean.getIs_illegal().equals("1")) {
                    handler.sendEmptyMessage(EVENT_ROOM_ILLEGAL);
                }
            } else {
                handler.sendMessage(handler.obtainMessage(MSG_ERROR, EVENT_ROOM_STATE, 1, ""));
            }
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onLiveStatus(LiveStatusBean bean) {
            try {
                int liveStatus = Integer.parseInt(bean.getLiveStatus());

                // Only liveStatus 0 is reported. The close code maps 1 to owner, 3 to system, 2 or
                // 4 to super and anything else to STATUS_UNKNOWN; a non-numeric field throws, and
                // the catch drops the event.
                if (liveStatus == 0) {
                    int code = Integer.parseInt(bean.getCode());

                    int status = STATUS_UNKNOWN;

                    if (code == 1) {
                        status = STATUS_CLOSED_BY_OWNER;
                    } else if (code == 3) {
                        status = STATUS_CLOSED_BY_SYSTEM;
                    } else if ((code == 2) || (code == 4)) {
                        status = STATUS_CLOSED_BY_SUPER;
                    }
                    handler.sendMessage(handler.obtainMessage(MSG_LIVE_STATUS, status, 0, 0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onGiveYuwan(RcvGiveYuWanMsgBean bean) {
        }

        @Override
        public void onGift(GiftBean bean) {
        }

        @Override
        public void onIllegalNotify(RoomIllegalNotifyBean bean, boolean isPagger) {
            if (!TextUtils.isEmpty(bean.getIi())) {

                // The check notice is queued before the verdict, so the listener sees
                // onNotice(-100) and then NORMAL for "0" or ILLEGAL for "1"; any other non-empty
                // value sends only the check.
                handler.sendEmptyMessage(EVENT_ROOM_CHECK);
                if (bean.getIi().equals("0")) {
                    handler.sendEmptyMessage(EVENT_ROOM_NORMAL);
                } else if (bean.getIi().equals("1")) {
                    handler.sendEmptyMessage(EVENT_ROOM_ILLEGAL);
                }
            }
        }

        @Override
        public void onSendResponse(DanmuSendResponseBean bean) {
        }

        @Override
        public void onYuwan(YuwanBean bean) {
        }

        @Override
        public void onGiftBroadcast(GiftBroadcastBean bean) {
        }

        @Override
        public void onGiftNewBroadcast(GiftNewBroadcastBean bean) {
        }

        @Override
        public void onGiftGlobal(GiftGlobalBean bean) {
        }

        @Override
        public void onAdmin(AdminBean bean) {
        }

        @Override
        public void onWelcome(RoomWelcomeMsgBean bean) {
        }

        @Override
        public void onUserEnter(UserEnterBean bean) {
        }

        @Override
        public void onKeepLive(KeepLiveBean bean) {
            // arg1 is fixed at 1, arg2 carries getUc(), and the listener receives the bean itself
            // as obj.
            handler.sendMessage(handler.obtainMessage(MSG_KEEP_LIVE, 1, bean.getUc(), bean));
        }

        @Override
        public void onDeserve(DeserveBean bean) {
        }

        @Override
        public void onRankList(RankListBean bean) {
        }
    }
}
