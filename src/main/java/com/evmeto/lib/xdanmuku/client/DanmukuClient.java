/*
 * Wraps the JniDanmu native client in a process-wide singleton and runs each session operation as
 * a small Runnable posted to its own "DanmukuClient" HandlerThread. Native calls therefore run one
 * at a time in post order, and the posting methods return true as soon as the task is queued.
 * Callers post connect() before startSession() so the login parameters are set first, as
 * DanmakuManager does. Inbound traffic flows the other way: the native callback reaches
 * NativeMessageDispatcher, which decodes each message with ProtocolParser and routes it by message
 * code and bean type to the current MessageListener.
 */
package com.evmeto.lib.xdanmuku.client;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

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
import com.evmeto.lib.xdanmuku.utils.ProtocolParser;
import com.evmeto.lib.xdanmuku.x.JniDanmu;

import java.io.IOException;

/**
 * 描述：弹幕服务器客户端，所有请求在单独线程中执行
 */
public class DanmukuClient {
    private static final String TAG = "ZC_DanmukuClient";
    /**
     * Package-private so the task classes can call the native methods from the handler thread.
     */
    JniDanmu nativeClient;

    /**
     * Cleared by ReleaseTask, after which getInstance() builds a new client with a new thread.
     */
    static DanmukuClient instance = null;
    private Handler handler;
    /**
     * volatile because setListener() may run on a different thread from the native callback that
     * reads it.
     */
    private volatile MessageListener listener = null;

    /**
     * The native client gets its dispatcher at construction, before any task can be posted.
     */
    private DanmukuClient(Context context) {
        HandlerThread handlerThread = new HandlerThread("DanmukuClient");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        this.nativeClient = new JniDanmu(context);
        nativeClient.setCallback(new NativeMessageDispatcher());
    }


    /**
     * Creates the client on the first call; later calls ignore context and return the same object
     * until release.
     */
    public static DanmukuClient getInstance(Context context) {
        if (instance == null) {
            instance = new DanmukuClient(context);
        }
        return instance;

    }

    /**
     * Unlike the task methods below, these helpers call the native client directly and
     * synchronously on the caller's thread.
     */
    public String getDeviceId(Context context) {

        return nativeClient.getDeviceId(context);
    }

    public String getSessionToken(Context context) {
        return nativeClient.getSessionToken(context);
    }

    public String sign(Context context, String text, String key) {
        return nativeClient.sign(context, text, key);
    }

    public String verify(Context context, String text, String signature) {
        return nativeClient.verify(context, text, signature);
    }

    public String buildRequest(Context context, String base, String[] keys, String[] values, String[] exKeys, String[] exValues, int flag) {
        return nativeClient.buildRequest(context, base, keys, values, exKeys, exValues, flag);
    }

    /**
     * tick is passed unchanged to the native keep-alive packet builder.
     */
    public String getPacket(int tick) {
        return nativeClient.getKeepAlivePacket(tick);
    }

    /**
     * true only means the ConnectTask was queued; the setLogin result never reaches the caller.
     */
    public boolean connect(final int protocolVersion, final int authType, final int clientId, final String appkey, final String userToken, final String userId, final String roomId, final String extra) {
        handler.post(new ConnectTask(this, protocolVersion, authType, clientId, appkey, userToken, userId, roomId, extra));
        return true;
    }

    /**
     * Queues the session start; when connect() was posted just before, setLogin has already run
     * when this task starts.
     */
    public boolean startSession(final Context context, final String ip, final int port) {
        handler.post(new StartSessionTask(this, context, ip, port));
        return true;
    }


    public boolean disconnect() {
        handler.post(new DisconnectTask(this));
        return true;
    }

    public boolean sendRequest(final String roomId, final int flag) {
        handler.post(new SendRequestTask(this, roomId, flag));
        return true;
    }

    public boolean subscribe(final String type) {
        handler.post(new SubscribeTask(this, type));
        return true;
    }

    public boolean unsubscribe(final String type) {
        handler.post(new UnsubscribeTask(this, type));
        return true;
    }


    public boolean setFilters(final String[] types) {
        handler.post(new SetFiltersTask(this, types));
        return true;
    }

    public boolean sendDanmu(final String text) {
        handler.post(new SendDanmuTask(this, text));
        return true;
    }

    public boolean sendChat(final String text) {
        handler.post(new SendChatTask(this, text));
        return true;
    }

    public boolean setMode(final int mode) {
        handler.post(new SetModeTask(this, mode));
        return true;
    }


    public boolean sendCommandValue(String key, int value) {
        handler.post(new SendCommandTask(this, key, value));
        return true;
    }


    public boolean sendPair(String key, String value) {
        handler.post(new SendPairTask(this, key, value));
        return true;
    }

    /**
     * Queued after any earlier tasks, so pending sends and disconnects run before the native
     * release.
     */
    public boolean release() {
        handler.post(new ReleaseTask(this));
        return true;
    }


    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    class NativeMessageDispatcher implements JniDanmu.NativeCallback {

        @Override
        public void onMessage(int code, String msg) {
            // Read once into a local so the null check and every dispatch below use the same
            // listener, even if setListener() runs meanwhile.
            MessageListener listener = DanmukuClient.this.listener;
            try {
                if (listener == null) {
                    return;
                }
                // A decode failure throws IOException, which the catch below prints before
                // dropping the message; the log line prints the raw text of every message.
                Object obj = ProtocolParser.decodeString(msg);
                Log.i(TAG, "[onMessage] type:" + code + ",msg:" + msg + ",obj:" + obj + ",RecvListener:" + listener);
                // Errors are recognised by bean type under any code, and the code is stored as the
                // bean's type before onError.
                if (obj instanceof ErrorBean) {
                    Log.i(TAG, "[ErrorBean]");
                    ((ErrorBean) obj).setType(code);
                    listener.onError((ErrorBean) obj);
                } else {
                    // Code 101 routes broadcast and room beans; the AdminBean check stands alone
                    // ahead of the else-if chain, and illegal-room notices always pass isPagger as
                    // true.
                    if (code == 101) {
                        if (obj instanceof AdminBean) {
                            listener.onAdmin((AdminBean) obj);
                            Log.e("xxxx", "Client  111111");
                        }
                        if (obj instanceof DanmukuBean) {
                            listener.onDanmu((DanmukuBean) obj);
                        } else if (obj instanceof ChatMsgBean) {
                            listener.onChatMsg((ChatMsgBean) obj);
                        } else if (obj instanceof LiveStatusBean) {
                            listener.onLiveStatus((LiveStatusBean) obj);
                        } else if (obj instanceof RcvGiveYuWanMsgBean) {
                            listener.onGiveYuwan((RcvGiveYuWanMsgBean) obj);
                        } else if (obj instanceof GiftBroadcastBean) {
                            listener.onGiftBroadcast((GiftBroadcastBean) obj);
                        } else if (obj instanceof GiftNewBroadcastBean) {
                            listener.onGiftNewBroadcast((GiftNewBroadcastBean) obj);
                        } else if (obj instanceof GiftGlobalBean) {
                            listener.onGiftGlobal((GiftGlobalBean) obj);
                        } else if (obj instanceof RoomWelcomeMsgBean) {
                            listener.onWelcome((RoomWelcomeMsgBean) obj);
                        } else if (obj instanceof UserEnterBean) {
                            listener.onUserEnter((UserEnterBean) obj);
                        } else if (obj instanceof DeserveBean) {
                            listener.onDeserve((DeserveBean) obj);
                        } else if (obj instanceof RoomBean) {
                            listener.onRoomInfo(code, (RoomBean) obj);
                        } else if (obj instanceof RoomIllegalNotifyBean) {
                            listener.onIllegalNotify((RoomIllegalNotifyBean) obj, true);
                        }
                    }
                    // Code 100 routes replies to this client: a DanmukuBean goes to onDanmuEcho
                    // and then onDanmu, and KeepLiveBean is handled only here. Other codes and
                    // unmatched bean types are ignored.
                    if (code == 100) {
                        if (obj instanceof DanmukuBean) {
                            listener.onDanmuEcho((DanmukuBean) obj);
                            listener.onDanmu((DanmukuBean) obj);
                        } else if (obj instanceof ChatMsgBean) {
                            listener.onChatMsg((ChatMsgBean) obj);
                        } else if (obj instanceof DanmuSendResponseBean) {
                            listener.onSendResponse((DanmuSendResponseBean) obj);
                        } else if (obj instanceof YuwanBean) {
                            listener.onYuwan((YuwanBean) obj);
                        } else if (obj instanceof GiftBean) {
                            listener.onGift((GiftBean) obj);
                        } else if (obj instanceof RankListBean) {
                            listener.onRankList((RankListBean) obj);
                        } else if (obj instanceof RoomBean) {
                            listener.onRoomInfo(code, (RoomBean) obj);
                        } else if (obj instanceof KeepLiveBean) {
                            listener.onKeepLive((KeepLiveBean) obj);
                        }
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
