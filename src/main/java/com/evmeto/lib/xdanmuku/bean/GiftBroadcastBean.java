/*
 * Response for a broadcast gift notice, typed DGN. The constructor hands itself and the raw map to
 * DanmuBeanParser.populateGiftBroadcast once the type is set. All ten fields are kept as the
 * strings the server sent, without numeric conversion.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.DanmuBeanParser;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 广播礼物
 */
public class GiftBroadcastBean extends Response implements Serializable {
    /**
     * Each field starts as "" so a key missing from the message leaves an empty value, not null.
     */
    private String gfid = "";
    private String gfcnt = "";
    private String hits = "";
    private String sid = "";
    private String src_ncnm = "";
    private String dw = "";
    private String level = "";
    private String pg = "";
    private String rg = "";
    private String ic = "";

    public GiftBroadcastBean(HashMap<String, String> mData) {
        super(mData);
        // This is set after super(mData), so this type is what the bean carries whatever Response
        // assigned.
        mType = Type.DGN;
        DanmuBeanParser.populateGiftBroadcast(this, mData);
    }

    public void setGfid(String gfid) {
        this.gfid = gfid;
    }

    public void setGfcnt(String gfcnt) {
        this.gfcnt = gfcnt;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSrc_ncnm(String src_ncnm) {
        this.src_ncnm = src_ncnm;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPg(String pg) {
        this.pg = pg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public void setIc(String ic) {
        this.ic = ic;
    }
}
