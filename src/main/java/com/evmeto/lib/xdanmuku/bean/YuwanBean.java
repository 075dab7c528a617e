/*
 * Response for fish-ball messages. One class serves two message kinds, and the constructor picks
 * RDR or DSGR from the map's type entry before DanmuBeanParser.populateYuwan fills the five string
 * fields.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.DanmuBeanParser;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 鱼丸消息
 */
public class YuwanBean extends Response implements Serializable {
    private String yuwan_ms = "";
    private String yuwan_r = "";
    private String yuwan_sb = "";
    private String yuwan_strength = "";
    private String yuwan_gfid = "";

    /**
     * Both rdr and dsgr carry this bean; the type follows the message.
     */
    public YuwanBean(HashMap<String, String> mData) {
        super(mData);
        // "dsgr".equals is safe when the map has no type entry. Example: type dsgr gives DSGR,
        // while type rdr, any other value or no entry gives RDR.
        mType = "dsgr".equals(mData.get("type")) ? Type.DSGR : Type.RDR;
        DanmuBeanParser.populateYuwan(this, mData);
    }

    public void setYuwan_ms(String yuwan_ms) {
        this.yuwan_ms = yuwan_ms;
    }

    public void setYuwan_r(String yuwan_r) {
        this.yuwan_r = yuwan_r;
    }

    public void setYuwan_sb(String yuwan_sb) {
        this.yuwan_sb = yuwan_sb;
    }

    public void setYuwan_strength(String yuwan_strength) {
        this.yuwan_strength = yuwan_strength;
    }

    public void setYuwan_gfid(String yuwan_gfid) {
        this.yuwan_gfid = yuwan_gfid;
    }
}
