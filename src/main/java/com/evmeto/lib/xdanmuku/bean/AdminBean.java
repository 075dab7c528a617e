/*
 * Response for the admin-setting reply. The constructor fixes its type to SETADMINRES, then passes
 * itself and the raw map to DanmuBeanParser.populateAdmin. The setters below are the only way the
 * three fields change.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.DanmuBeanParser;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 房管设置回执
 */
public class AdminBean extends Response implements Serializable {
    /**
     * Fields start as empty strings, so any field that is never set reads as "" rather than null.
     */
    private String rescode = "";
    private String group = "";
    private String nickname = "";

    public AdminBean(HashMap<String, String> mData) {
        super(mData);
        // This is assigned after super returns, so it replaces any type Response's constructor
        // set.
        mType = Type.SETADMINRES;
        DanmuBeanParser.populateAdmin(this, mData);
    }

    public void setRescode(String rescode) {
        this.rescode = rescode;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
