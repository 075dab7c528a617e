/*
 * Carries two string values, cdtime and maxlength, from a response tagged Type.SCL;
 * DanmuBeanParser.populateDanmuSendResponse fills them when the bean is built from a map.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.DanmuBeanParser;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

public class DanmuSendResponseBean extends Response implements Serializable {

    /**
     * Both default to the empty string, which is what the no-arg constructor leaves in place.
     */
    private String cdtime = "";
    private String maxlength = "";

    public DanmuSendResponseBean() {
        mType = Type.SCL;
    }

    public DanmuSendResponseBean(HashMap<String, String> mdata) {
        super(mdata);
        mType = Type.SCL;
        DanmuBeanParser.populateDanmuSendResponse(this, mdata);
    }

    public void setCdtime(String cdtime) {
        this.cdtime = cdtime;
    }

    public void setMaxlength(String maxlength) {
        this.maxlength = maxlength;
    }

    public String getCdtime() {
        return cdtime;
    }

    public String getMaxlength() {
        return maxlength;
    }

    @Override
    public String toString() {
        return "DanmuSendResponseBean{" +
                "cdtime='" + cdtime + '\'' +
                ", maxlength='" + maxlength + '\'' +
                '}';
    }
}
