/*
 * Holds a keep-alive reply tagged Type.KEEPLIVE: a tick string and an int uc, filled by
 * DanmuBeanParser.populateKeepLive.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.DanmuBeanParser;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

public class KeepLiveBean extends Response implements Serializable {

    private String tick = "";
    private int uc = 0; //在线人数

    public KeepLiveBean() {
        mType = Type.KEEPLIVE;
    }

    /**
     * Unlike the other beans, this constructor calls no Response(map) constructor. The implicit
     * no-arg super() runs, and the map is then stored directly in the inherited mData field.
     */
    public KeepLiveBean(HashMap<String, String> mdata) {
        mData = mdata;
        mType = Type.KEEPLIVE;
        DanmuBeanParser.populateKeepLive(this, mdata);
    }

    public String getTick() {
        return tick;
    }

    public void setTick(String tick) {
        this.tick = tick;
    }

    public int getUc() {
        return uc;
    }

    public void setUc(int uc) {
        this.uc = uc;
    }

    @Override
    public String toString() {
        return "DanmakuBean{" +
                "tick='" + tick + '\'' +
                "uc='" + uc + '\'' +
                '}';
    }
}
