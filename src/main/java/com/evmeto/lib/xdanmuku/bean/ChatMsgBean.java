/*
 * Holds one chat broadcast message as string fields and tags it with Type.CHATMSG on the inherited
 * mType. The map constructor passes the raw key-value map to the base class, then lets
 * DanmuBeanParser.populateChatMsg fill the fields. The no-arg constructor leaves every field at
 * its empty-string default, for callers that fill them through setters. getColor turns the stored
 * col value into a hex colour string.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.DanmuBeanParser;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

//广播
public class ChatMsgBean extends Response implements Serializable {

    /**
     * Every field starts as an empty string rather than null, so a getter returns "" for anything
     * the parser or a setter never set.
     */
    private String Content = "";
    private String nickName = "";
    private String col = "";
    private String rg = "";
    private String pg = "";
    private String uid = "";
    private String danma_uuid = "";
    private String level = "";//主播等级
    private String dlv = "";//勋章等级
    private String dc = "";
    private String ct = "";
    private String medalLev = "";//徽章等级
    private String bestDlv="";//守护勋章等级

    public ChatMsgBean() {
        mType = Type.CHATMSG;
    }

    /**
     * Java runs the field initializers right after super(mdata) returns. The empty defaults are
     * therefore in place before populateChatMsg writes into the fields, and they cannot replace
     * its values afterwards.
     */
    public ChatMsgBean(HashMap<String, String> mdata) {
        super(mdata);
        mType = Type.CHATMSG;
        DanmuBeanParser.populateChatMsg(this, mdata);
    }

    public String getBestDlv() {
        return bestDlv;
    }

    public void setBestDlv(String bestDlv) {
        this.bestDlv = bestDlv;
    }

    public String getDc() {
        return dc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getDlv() {
        return dlv;
    }

    public void setDlv(String dlv) {
        this.dlv = dlv;
    }

    public String getDanma_uuid() {
        return danma_uuid;
    }

    public void setDanma_uuid(String danma_uuid) {
        this.danma_uuid = danma_uuid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Trims col and matches it against "0" to "6". For example, col " 3 " trims to "3" and yields
     * "#008000". Code "0" and any unmatched value both fall back to white when type is 1 and to
     * black for any other type, so type only matters in those cases. col must be non-null, since
     * trim is called on it.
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
        // Includes only Content, nickName, col, rg, pg and uid; the level, medal and remaining
        // fields are left out.
        return "ChatMsgBean{" +
                "Content='" + Content + '\'' +
                "nickName='" + nickName + '\'' +
                "col='" + col + '\'' +
                "rg='" + rg + '\'' +
                "pg='" + pg + '\'' +
                "uid=" + uid + '\'' +
                '}';
    }

    public String getMedalLev() {
        return medalLev;
    }

    public void setMedalLev(String medalLev) {
        this.medalLev = medalLev;
    }
}
