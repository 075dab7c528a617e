/*
 * Holds a donation result tagged Type.DONATERES: the amount, the hit count and the sending user's
 * UserInfoBean, filled by DanmuBeanParser.populateRcvGiveYuWanMsg when built from a map.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.DanmuBeanParser;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

public class RcvGiveYuWanMsgBean extends Response implements Serializable {

    /**
     * 折算金额
     */
    private String amount = "";

    /**
     * 注入这个对象{@link UserInfoBean}
     */
    private UserInfoBean userInfo;

    /**
     * 连击数
     */
    private String hitsCount;

    /**
     * Sets only the type; amount stays "", while userInfo and hitsCount stay null.
     */
    public RcvGiveYuWanMsgBean() {

        mType = Type.DONATERES;
    }

    public RcvGiveYuWanMsgBean(HashMap<String, String> mData) {
        super(mData);
        mType = Type.DONATERES;

        DanmuBeanParser.populateRcvGiveYuWanMsg(this, mData);
    }

    public String getHitsCount() {
        return hitsCount;
    }

    public void setHitsCount(String hitsCount) {
        this.hitsCount = hitsCount;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        // When userInfo is null, the whole result is the fixed text "userInfoBean is null" and
        // amount and hitsCount are not shown. Otherwise userInfo.toString() is called, which needs
        // a non-null userInfo.
        return null == userInfo ? "userInfoBean is null" : "DanmakuBean{" +
                "amount='" + amount + '\'' +
                "hitsCount='" + hitsCount + '\'' +
                "userinfo='" + userInfo.toString() +
                '}';
    }
}
