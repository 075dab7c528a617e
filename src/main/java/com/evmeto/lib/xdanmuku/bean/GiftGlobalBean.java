/*
 * Holds a gift broadcast tagged Type.SPBC as nine string fields, filled from a raw map by
 * DanmuBeanParser.populateGiftGlobal. The no-arg constructor only sets the type. No toString is
 * declared here, so printing uses the one inherited from Response or Object.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.DanmuBeanParser;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

public class GiftGlobalBean extends Response implements Serializable {

    /**
     * None of these fields has an initializer, so each getter returns null until the parser or a
     * setter assigns it. Callers should check for null before calling methods on the values.
     */
    private String rid;
    private String gfid;
    private String eid;
    private String drid;
    private String sn;
    private String dn;
    private String es;
    private String gn;
    private String giftUrl;

    /**
     * The field declarations assign nothing. Whatever populateGiftGlobal writes, after
     * super(mData) and the type assignment, is what the getters return.
     */
    public GiftGlobalBean(HashMap<String, String> mData) {
        super(mData);
        mType = Type.SPBC;
        DanmuBeanParser.populateGiftGlobal(this, mData);
    }

    public GiftGlobalBean() {
        mType = Type.SPBC;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getGfid() {
        return gfid;
    }

    public void setGfid(String gfid) {
        this.gfid = gfid;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getDrid() {
        return drid;
    }

    public void setDrid(String drid) {
        this.drid = drid;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getEs() {
        return es;
    }

    public void setEs(String es) {
        this.es = es;
    }

    public String getGn() {
        return gn;
    }

    public void setGn(String gn) {
        this.gn = gn;
    }
}
