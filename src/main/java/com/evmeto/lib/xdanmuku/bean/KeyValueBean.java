/*
 * Carries a string key and a string value on a Response; both start empty, so the getters return
 * non-null until a setter stores null.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.Response;

public class KeyValueBean extends Response {
    protected String key = "";
    protected String value = "";

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
