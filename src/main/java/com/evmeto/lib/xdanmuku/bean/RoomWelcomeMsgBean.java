/*
 * Models a USERENTER welcome message: the map constructor stores the raw params in mData, tags the
 * type, and has DanmuBeanParser fill the room and group IDs and the nested UserInfoBean.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.DanmuBeanParser;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 欢迎信息
 */
public class RoomWelcomeMsgBean extends Response implements Serializable {
    protected String roomID = "";
    protected String groupID = "";
    /**
     * Null unless the parser or setUserInfo supplies it; toString checks for this before reading
     * from it.
     */
    protected UserInfoBean mUserInfo;

    public UserInfoBean getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        mUserInfo = userInfo;
    }

    public RoomWelcomeMsgBean() {
        this.mType = Type.USERENTER;
    }

    /**
     * Reached by reflection from Response.Type.USERENTER, which looks up a public constructor
     * taking a single HashMap.
     */
    public RoomWelcomeMsgBean(HashMap<String, String> params) {
        super(params);
        this.mType = Type.USERENTER;
        DanmuBeanParser.populateRoomWelcomeMsg(this, params);
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    @Override
    public String toString() {
        // Guard before reading nickname and strength from the nested bean.
        if (mUserInfo == null) {
            return "userInfoBean is null";
        }
        return "RoomWelcomeMsgBean{" + "roomID='" + roomID + '\'' + "groupID='" + groupID + '\''
                + "nickname='" + mUserInfo.getNickName() + '\'' + "strength='" + mUserInfo.getStrength() + "'}";
    }
}
