/*
 * Response for a room's live-status message, typed RSS and filled by
 * DanmuBeanParser.populateLiveStatus. Of its four string fields, only liveStatus and code can be
 * read back through getters.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.DanmuBeanParser;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 直播间状态
 */
public class LiveStatusBean extends Response implements Serializable {
    /**
     * These default to "", so a getter returns "" until a setter has run.
     */
    private String roomID = "";
    private String liveStatus = "";
    private String code = "";
    private String endTime = "";

    public LiveStatusBean(HashMap<String, String> mData) {
        super(mData);
        mType = Type.RSS;
        DanmuBeanParser.populateLiveStatus(this, mData);
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        // This returns exactly what setCode stored, including null if null was passed.
        return code;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
