/*
 * Holds one user's profile strings with getters and setters. It does not extend Response, so
 * Response.Type never produces it; RoomWelcomeMsgBean carries one as a nested object.
 */
package com.evmeto.lib.xdanmuku.bean;

public class UserInfoBean {
    /**
     * These eleven fields default to null, so their getters may return null until set.
     */
    String uid;
    String name;
    String nickName;
    String rg;
    String bg;
    String pg;
    String rt;
    String weight;
    String strength;
    String cpsId;
    String pendantStatus;
    /**
     * From here on the fields start non-null: four empty strings and isAdmin as the string "0".
     */
    String level = "";
    String medalName = "";
    String displayName = "";
    String avatar = "";
    String isAdmin = "0";

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * A string flag, not a boolean; unless set it reads "0".
     */
    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMedalName() {
        return medalName;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public String getPendantStatus() {
        return pendantStatus;
    }

    public void setPendantStatus(String pendantStatus) {
        this.pendantStatus = pendantStatus;
    }

    public String getCpsId() {
        return cpsId;
    }

    public void setCpsId(String cpsId) {
        this.cpsId = cpsId;
    }

    /**
     * Strength is kept as text, so any numeric use needs parsing first.
     */
    public String getStrength() {
        return strength;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getRt() {
        return rt;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public String getPg() {
        return pg;
    }

    public void setPg(String pg) {
        this.pg = pg;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Covers only the eleven nullable fields, labelling cpsId as cps_id and pendantStatus as
        // ps; level, medalName, displayName, avatar and isAdmin are not printed, and null fields
        // appear as the text null.
        return "UserInfoBean{" + "uid='" + uid + '\'' + "name='" + name + '\'' + "nickName='" + nickName + '\'' + "rg='" + rg + '\'' + "bg='" + bg + '\''
                + "pg='" + pg + '\'' + "rt='" + rt + '\'' + "weight='" + weight + '\'' + "strength='" + strength + '\'' + "cps_id='" + cpsId + '\'' + "ps='" + pendantStatus + "'}";
    }
}
