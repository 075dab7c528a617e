/*
 * Base class for decoded messages and the factory that creates them. instanceOf upper-cases the
 * message's "type" value, looks it up in the Type enum, and Type.getInstance reflectively calls
 * the mapped class's HashMap constructor. Any failure along the way logs a warning and yields a
 * plain Response holding the raw map. Subclasses set mType in their own constructors, because the
 * base constructors leave it NONE.
 */
package com.evmeto.lib.xdanmuku.utils;

import android.util.Log;

import com.evmeto.lib.xdanmuku.bean.AdminBean;
import com.evmeto.lib.xdanmuku.bean.ChatMsgBean;
import com.evmeto.lib.xdanmuku.bean.ChatResBean;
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

import java.util.HashMap;
import java.util.Locale;

/**
 * base Response.
 */
public class Response {
    /**
     * Type enum.
     */
    public enum Type {
        //无
        NONE(Response.class),
        /**
         * 服务器错误消息
         */
        ERROR(ErrorBean.class),
        /**
         * 房间信息
         */
        LOGINRES(RoomBean.class),
        /**
         * 接收弹幕
         */
        CHATMESSAGE(DanmukuBean.class),
        /**
         * 弹幕消息
         */
        CHATMSG(ChatMsgBean.class),
        /**
         * 直播间状态
         */
        RSS(LiveStatusBean.class),
        /**
         * 主播收到娱乐鱼丸通知
         */
        RDR(YuwanBean.class),
        /**
         * Constant names must equal the upper-cased wire type, since instanceOf matches them with
         * valueOf; RDR and DSGR both map to YuwanBean.
         */
        SCL(DanmuSendResponseBean.class),
        /**
         * 发言回执
         */
        CHATRES(ChatResBean.class),
        /**
         * 普通礼物赠送
         */
        RESOG(GiftBean.class),
        /**
         * 房间排行榜
         */
        RANKLIST(RankListBean.class),
        /**
         * 娱乐鱼丸赠送
         */
        DONATERES(RcvGiveYuWanMsgBean.class),
        /**
         * 用户进入
         */
        USERENTER(RoomWelcomeMsgBean.class),
        /**
         * 用户进入
         */
        UENTER(UserEnterBean.class),
        /**
         * 广播赠送酬勤
         */
        BC_BUY_DESERVE(DeserveBean.class),
        /**
         * 保活
         */
        KEEPLIVE(KeepLiveBean.class),
        /**
         * 广播礼物
         */
        DGN(GiftBroadcastBean.class),
        /**
         * 广播礼物（新的结构）
         */
        DGB(GiftNewBroadcastBean.class),
        /**
         * 全站广播通知
         */
        SPBC(GiftGlobalBean.class),
        /**
         * 全站送普通鱼丸广播（新的结构）
         */
        DSGR(YuwanBean.class),
        /**
         * 房间违规通知
         */
        RII(RoomIllegalNotifyBean.class),

        SETADMINRES(AdminBean.class);

        /**
         * Must name a class with a public constructor taking one HashMap, or getInstance falls
         * back to a plain Response.
         */
        private Class<? extends Response> mResponseCls;

        Type(Class<? extends Response> responseCls) {
            mResponseCls = responseCls;
        }

        public Response getInstance(HashMap<String, String> params) {
            Response response = null;
            try {
                // getConstructor finds only public constructors with exactly this parameter type;
                // an exception thrown inside the bean constructor arrives wrapped and is caught
                // below too.
                response = mResponseCls.getConstructor(new Class[]{HashMap.class}).newInstance(params);
            } catch (Exception e) {
                Log.w(TAG, "error occured", e);
                // The fallback keeps the map, but its mType stays NONE rather than the requested
                // type.
                response = new Response(params);
            }
            return response;
        }
    }

    private static final String TAG = Response.class.getSimpleName();

    /**
     * Overwritten by each subclass constructor; a fallback plain Response keeps NONE.
     */
    public Type mType = Type.NONE;

    /**
     * The raw key-value map, left null by the no-arg constructor.
     */
    public HashMap<String, String> mData;

    /**
     * Creates the response for the given message type, or a plain Response if the type is unknown.
     */
    public static Response instanceOf(String code, HashMap<String, String> data) {
        try {
            // Locale.US keeps the upper-casing independent of device locale, so "uenter" always
            // becomes UENTER. A null code throws NullPointerException and an unknown name throws
            // IllegalArgumentException; both land in the catch.
            return Type.valueOf(code.toUpperCase(Locale.US)).getInstance(data);
        } catch (Exception e) {
            Log.w(TAG, "error occured", e);
            return new Response(data);
        }
    }

    public Response(HashMap<String, String> data) {
        mData = data;
    }

    public Response() {
    }

    @Override
    public String toString() {
        // Prints the enum name, four dots and the map, e.g. UENTER....{type=uenter}.
        return mType.name() + "...." + mData.toString();
    }
}
