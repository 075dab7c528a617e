/*
 * Models a room violation notice of type RII: built from a parsed key-value map, it keeps the map
 * in mData and has DanmuBeanParser copy entries into rid, gid and ii.
 */
package com.evmeto.lib.xdanmuku.bean;

import android.text.TextUtils;

import com.evmeto.lib.xdanmuku.utils.DanmuBeanParser;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 违规信息
 */
public class RoomIllegalNotifyBean extends Response implements Serializable {
    String rid = "";
    String gid = "";
    String ii = "";//违规信息

    public RoomIllegalNotifyBean() {
        this.mType = Type.RII;
    }

    /**
     * Response.Type.RII creates this class by reflection through this exact HashMap constructor;
     * without it the message would decode as a plain Response.
     */
    public RoomIllegalNotifyBean(HashMap<String, String> params) {
        super(params);
        this.mType = Type.RII;
        DanmuBeanParser.populateRoomIllegalNotify(this, params);
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getIi() {
        // Null and empty both come back as an empty string.
        return TextUtils.isEmpty(ii) ? "" : ii;
    }

    public void setIi(String ii) {
        this.ii = ii;
    }

    @Override
    public String toString() {
        return "RIIBean{" + "gid='" + gid + '\'' + "rid='" + rid + '\''
                + "ii='" + ii + "}";
    }
}
