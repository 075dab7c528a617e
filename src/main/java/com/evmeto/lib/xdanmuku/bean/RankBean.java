/*
 * Holds one rank entry's user ID, nickname, strength and gold as strings, with plain getters and
 * setters and a toString that prints all four.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.Response;

/**
 * No constructor sets mType, so it keeps the NONE default from Response, and every field stays
 * null until set, which toString prints as "null".
 */
public class RankBean extends Response {
    private String userID;
    private String nickName;
    private String strength;
    private String gold;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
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

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    @Override
    public String toString() {
        return "RankBean{" + "userID='" + userID + '\'' + ", nickName='" + nickName + '\'' + ", strength='" + strength + '\'' + ", gold='" + gold + '\'' + '}';
    }
}
