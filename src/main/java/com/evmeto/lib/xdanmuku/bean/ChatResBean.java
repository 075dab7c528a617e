/*
 * Holds one chat result message as string fields, filled from a raw key-value map by
 * DanmuBeanParser.populateChatRes after the base class receives that map. It sets mType to
 * Type.CHATMSG, the same value ChatMsgBean and GiftNewBroadcastBean use. Code that branches on
 * mType alone cannot tell these beans apart and has to check the class. getColor converts the col
 * value into a hex colour.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.DanmuBeanParser;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

//弹幕
public class ChatResBean extends Response implements Serializable {

    /**
     * All fields default to the empty string, so unset values read as "" rather than null.
     */
    private String resCode = "";
    private String Content = "";
    private String nickName = "";
    private String cd = "";
    private String len = "";
    private String rg = "";
    private String pg = "";
    private String col = "";

    public ChatResBean() {
        mType = Type.CHATMSG;
    }

    /**
     * populateChatRes runs last, after super(mdata) and the field initializers, so the values it
     * writes are the ones that stay.
     */
    public ChatResBean(HashMap<String, String> mdata) {
        super(mdata);
        mType = Type.CHATMSG;
        DanmuBeanParser.populateChatRes(this, mdata);
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public String getPg() {
        return pg;
    }

    public void setPg(String pg) {
        this.pg = pg;
    }

    public String getCol() {
        return col;
    }

    public void setCol(String col) {
        this.col = col;
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getCd() {
        return cd;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public String getLen() {
        return len;
    }

    public void setLen(String len) {
        this.len = len;
    }

    /**
     * Uses the same mapping as ChatMsgBean.getColor. Trimmed col "1" to "6" give fixed colours, so
     * "2" gives "#0000FF". "0" or anything else gives white for type 1 and black otherwise. col
     * must not be null.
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
        // Lists all eight fields in declaration order.
        return "ChatResBean{" +
                "resCode='" + resCode + '\'' +
                "Content='" + Content + '\'' +
                "nickName='" + nickName + '\'' +
                "cd='" + cd + '\'' +
                "len='" + len + '\'' +
                "col='" + col + '\'' +
                "rg='" + rg + '\'' +
                "pg='" + pg + '\'' +
                '}';
    }
}
