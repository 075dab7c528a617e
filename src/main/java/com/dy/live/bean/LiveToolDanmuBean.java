/*
 * Serializable message record that extends Response from the xdanmuku library and holds a type
 * code, a sender name, a content text and a flag marking messages sent by the local user; toString
 * prints all four on separate lines.
 */
package com.dy.live.bean;

import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;

public class LiveToolDanmuBean extends Response implements Serializable {

    public final static int TYPE_MSG = 0;

    private int mDanmuType;//类型

    /**
     * Boxed Boolean: isFromSelf unboxes it, so after setFromSelf(null) the next isFromSelf call
     * throws NullPointerException.
     */
    private Boolean fromSelf = false;//自己发送

    /**
     * Sender and content start as "", so their getters return empty text until set.
     */
    private String mFromName = "";//发送者

    private String mContent = "";//弹幕内容

    public void setFromSelf(Boolean fromSelf) {
        this.fromSelf = fromSelf;
    }

    public void setFromName(String fromName) {
        mFromName = fromName;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public boolean isFromSelf() {
        return fromSelf;
    }

    public String getFromName() {
        return mFromName;
    }

    public String getContent() {
        return mContent;
    }

    public void setDanmuType(int danmuType) {
        mDanmuType = danmuType;
    }

    public int getDanmuType() {
        return mDanmuType;
    }

    @Override
    public String toString() {
       return "{type = " + mDanmuType
                + "\nfromSelf = " + fromSelf
                + "\nfromName = " + mFromName
                + "\ncontent = " + mContent
                + "\n";
    }

}
