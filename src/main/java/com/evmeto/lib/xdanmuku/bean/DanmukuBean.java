/*
 * Holds one chat message entry tagged Type.CHATMESSAGE, filled from a raw map by
 * DanmuBeanParser.populateDanmuku. It carries the text, a colour code, gift fields and an attached
 * UserInfoBean. The int type field, set through setType, classifies the entry using the TYPE_
 * constants. getColor maps col to a hex colour.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.DanmuBeanParser;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

public class DanmukuBean extends Response implements Serializable {

    private String Content = "";
    private String resCode = "";
    /**
     * Content, resCode, col, danma_uuid and ct start as "". nickName, giftID and hitCounts have no
     * initializer and stay null until set.
     */
    private String nickName;
    private String col = "";//颜色的id、
    private String danma_uuid = "";
    private String ct = "";
    private String giftID;//礼物id
    private String hitCounts;//礼物

    /**
     * Possible values for the type field; setType does not check that a value is one of these
     * four.
     */
    public static final int TYPE_MSG = 0;
    public static final int TYPE_YUWAN = 1;
    public static final int TYPE_GIFT = 2;
    public static final int TYPE_OTHER = 3;
    /**
     * Defaults to 0, which equals TYPE_MSG, so a bean whose type is never set reads as a plain
     * message.
     */
    private int type;
    /**
     * Null until setUserInfo or the parser assigns it.
     */
    private UserInfoBean userInfo;

    public DanmukuBean() {
        mType = Type.CHATMESSAGE;
    }

    public DanmukuBean(HashMap<String, String> mdata) {
        super(mdata);
        mType = Type.CHATMESSAGE;
        DanmuBeanParser.populateDanmuku(this, mdata);
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getDanma_uuid() {
        return danma_uuid;
    }

    public void setDanma_uuid(String danma_uuid) {
        this.danma_uuid = danma_uuid;
    }

    public String getGiftID() {
        return giftID;
    }

    public void setGiftID(String giftID) {
        this.giftID = giftID;
    }

    public String getHitCounts() {
        return hitCounts;
    }

    public void setHitCounts(String hitCounts) {
        this.hitCounts = hitCounts;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public String getContent() {
        return Content;
    }

    public String getCol() {
        return col;
    }

    public void setCol(String col) {
        this.col = col;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }


    /**
     * The parameter type shadows the type field, so the white/black choice for code "0" or an
     * unmatched col depends on the argument, not on getType(). For example, col "4" gives
     * "#FF7F00" whatever the argument, and col "9" with argument 1 gives "#FFFFFF". col must not
     * be null.
     */
    public String getColor(int type) {
        if (getCol().trim().equals("0")) {
            return type == 1 ? "#FFFFFF" : "#000000";
        } else if (getCol().trim().equals("1")) {
            return "#FF0000";
        } else if (getCol().trim().equals("2")) {
            return "#0000FF";
        } else if (getCol().trim().equals("3")) {
            return "#008000";
        } else if (getCol().trim().equals("4")) {
            return "#FF7F00";
        } else if (getCol().trim().equals("5")) {
            return "#8A2BE2";
        } else if (getCol().trim().equals("6")) {
            return "#FF69B4";
        } else {
            return type == 1 ? "#FFFFFF" : "#000000";
        }
    }

    @Override
    public String toString() {
        // userInfo is appended after the closing brace by string concatenation, which prints
        // "null" when it is unset.
        return "DanmakuBean{" +
                "Content='" + Content + '\'' +
                "resCode='" + resCode + '\'' +
                '}' + userInfo;
    }
}
