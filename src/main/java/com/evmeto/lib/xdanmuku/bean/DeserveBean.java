/*
 * Response for a broadcast reward purchase, typed BC_BUY_DESERVE. After the superclass has taken
 * the raw map, DanmuBeanParser.populateDeserve receives this bean and the map. Values are kept as
 * strings, plus one nested UserInfoBean.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.DanmuBeanParser;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 广播赠送酬勤
 */
public class DeserveBean extends Response implements Serializable {
    private String groupID = "";
    private String roomID = "";
    private String cnt = "";
    private String lev = "";
    private String hits = "";
    private String level = "";
    private String uid = "";
    /**
     * Unlike the string fields, this starts as null. Serializing the bean needs it to be null or
     * Serializable.
     */
    private UserInfoBean userInfo;

    public DeserveBean(HashMap<String, String> mData) {
        super(mData);
        mType = Type.BC_BUY_DESERVE;
        // This runs last, after mType is fixed, so the parser works on a fully typed bean.
        DanmuBeanParser.populateDeserve(this, mData);
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public void setLev(String lev) {
        this.lev = lev;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
