/*
 * Holds a gift broadcast carried as a chat message: gift id, count, hits, sender uid and name,
 * plus level, pg and rg. It is tagged Type.CHATMSG like ChatMsgBean and ChatResBean, so only the
 * class, not mType, separates it from them. The map constructor fills it through
 * DanmuBeanParser.populateGiftNewBroadcast.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.DanmuBeanParser;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

//新的，打赏弹幕礼物
public class GiftNewBroadcastBean extends Response implements Serializable {
    /**
     * The first six fields have no initializer and stay null until set; level, pg and rg default
     * to the empty string.
     */
    private String gfid;
    private String gfcnt;
    private String hits;
    private String uid;
    private String src_ncnm;
    private String dw;
    private String level = "";
    private String pg = "";
    private String rg = "";

    public GiftNewBroadcastBean() {
        mType = Type.CHATMSG;
    }

    /**
     * The order is fixed: super(mdata) stores the map, mType is set, and the parser writes the
     * fields last, after the field initializers have run.
     */
    public GiftNewBroadcastBean(HashMap<String, String> mdata) {
        super(mdata);
        mType = Type.CHATMSG;
        DanmuBeanParser.populateGiftNewBroadcast(this, mdata);
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getGfid() {
        return gfid;
    }

    public void setGfid(String gfid) {
        this.gfid = gfid;
    }

    public String getGfcnt() {
        return gfcnt;
    }

    public void setGfcnt(String gfcnt) {
        this.gfcnt = gfcnt;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSrc_ncnm() {
        return src_ncnm;
    }

    public void setSrc_ncnm(String src_ncnm) {
        this.src_ncnm = src_ncnm;
    }

    public String getDw() {
        return dw;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public String getPg() {
        return pg;
    }

    public void setPg(String pg) {
        this.pg = pg;
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }
}
