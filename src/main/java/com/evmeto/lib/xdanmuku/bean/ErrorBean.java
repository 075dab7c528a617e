/*
 * Response for a server error message, typed ERROR and filled by DanmuBeanParser.populateError
 * from the raw map after the superclass constructor has run.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.DanmuBeanParser;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 服务器错误消息
 */
public class ErrorBean extends Response implements Serializable {
    private String code = "";
    /**
     * This is a primitive, so it is 0 until setType is called.
     */
    private int type;

    public ErrorBean(HashMap<String, String> mData) {
        super(mData);
        mType = Type.ERROR;
        DanmuBeanParser.populateError(this, mData);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(int type) {
        this.type = type;
    }
}
