/*
 * Models a UENTER user-entry notice with nickname, strength, medal level and user level, all
 * strings that start empty; the map constructor keeps the raw params in mData and has
 * DanmuBeanParser fill the fields.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.DanmuBeanParser;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 用户进入房间信息
 */
public class UserEnterBean extends Response implements Serializable {
    private String nickName = ""; //用户昵称
    private String strength = "";
    private String medalLev = ""; //勋章等级
    private String level = ""; //用户等级

    /**
     * The no-arg constructor still tags the type, so a hand-built instance reports UENTER too.
     */
    public UserEnterBean() {
        this.mType = Type.UENTER;
    }

    /**
     * Response.Type.UENTER instantiates this through reflection, so the signature must stay a
     * single HashMap parameter.
     */
    public UserEnterBean(HashMap<String, String> params) {
        super(params);
        this.mType = Type.UENTER;
        DanmuBeanParser.populateUserEnter(this, params);
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getStrength() {
        return strength;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    @Override
    public String toString() {
        // Prints only nickname and strength; medalLev and level are left out.
        return "UserEnter{" + "nickname='" + nickName + '\'' + "strength='" + strength + "'}";
    }

    public String getMedalLev() {
        return medalLev;
    }

    public void setMedalLev(String medalLev) {
        this.medalLev = medalLev;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
