/*
 * Response for the login reply, typed LOGINRES. After the superclass constructor,
 * DanmuBeanParser.populateRoom fills it through the setters. Only is_illegal can be read back, and
 * its getter never returns null.
 */
package com.evmeto.lib.xdanmuku.bean;

import android.text.TextUtils;

import com.evmeto.lib.xdanmuku.utils.DanmuBeanParser;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 房间信息（登录回执）
 */
public class RoomBean extends Response implements Serializable {
    private String useName = "";
    private String roomGroup = "";
    private String npv = "";
    private String pg = "";
    /**
     * This starts as "" but setIs_illegal may store null, which the getter maps back to "".
     */
    private String is_illegal = "";

    public RoomBean(HashMap<String, String> mData) {
        super(mData);
        mType = Type.LOGINRES;
        DanmuBeanParser.populateRoom(this, mData);
    }

    public void setUseName(String useName) {
        this.useName = useName;
    }

    public void setRoomGroup(String roomGroup) {
        this.roomGroup = roomGroup;
    }

    public void setNpv(String npv) {
        this.npv = npv;
    }

    public void setPg(String pg) {
        this.pg = pg;
    }

    public void setIs_illegal(String is_illegal) {
        this.is_illegal = is_illegal;
    }

    /**
     * "" when the message has no is_illegal.
     */
    public String getIs_illegal() {
        // TextUtils.isEmpty is true for both null and "", so either case returns "".
        return TextUtils.isEmpty(is_illegal) ? "" : is_illegal;
    }
}
