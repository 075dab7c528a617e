/*
 * Holds gift data tagged Type.RESOG: a time string plus the lev and ia values, filled by
 * DanmuBeanParser.populateGift when built from a map.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.DanmuBeanParser;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

public class GiftBean extends Response implements Serializable {

    /**
     * time defaults to "", but lev and ia start as null, so toString prints null for them until
     * they are set.
     */
    private String time = "";
    private String lev;
    private String ia;

    public GiftBean(HashMap<String, String> mData) {
        super(mData);
        mType = Type.RESOG;
        DanmuBeanParser.populateGift(this, mData);
    }

    public GiftBean() {
        mType = Type.RESOG;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLev() {
        return lev;
    }

    public void setLev(String lev) {
        this.lev = lev;
    }

    public String getIa() {
        return ia;
    }

    public void setIa(String ia) {
        this.ia = ia;
    }

    @Override
    public String toString() {
        return "GiftBean{" +
                "time='" + time + '\'' +
                "lev='" + lev + '\'' +
                "ia='" + ia + '\'' +
                '}';
    }
}
