/*
 * Holds a ranking list tagged Type.RANKLIST: a list of RankBean entries plus roomID and groupID
 * strings, filled from a raw map by DanmuBeanParser.populateRankList. toString walks the list and
 * writes each entry's user id, nick name, strength and gold, then the room and group ids.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.DanmuBeanParser;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class RankListBean extends Response implements Serializable {

    /**
     * Starts as an empty list. getRankBean returns this same list object, so a caller's changes to
     * it change the bean. setRankBean stores the caller's list as is, null included.
     */
    private ArrayList<RankBean> rankBean = new ArrayList<>();
    /**
     * Declared protected, so subclasses and other classes in this package can read and write it
     * directly without the setters.
     */
    protected String roomID = "";
    protected String groupID = "";

    public RankListBean() {
        mType = Type.RANKLIST;
    }

    public RankListBean(HashMap<String, String> mData) {
        super(mData);
        mType = Type.RANKLIST;
        DanmuBeanParser.populateRankList(this, mData);
    }


    public ArrayList<RankBean> getRankBean() {
        return rankBean;
    }

    public void setRankBean(ArrayList<RankBean> rankBean) {
        this.rankBean = rankBean;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    @Override
    public String toString() {
        // The null check covers a list replaced through setRankBean(null). Entries come first and
        // the RankListBean{...} part last; one entry gives uid=..,nickName=..,strengrh=..,gold=..'
        // followed by RankListBean{roomID='', groupID=}.
        StringBuilder strBuffer = new StringBuilder();
        if (rankBean != null) {
            for (int i = 0; i < rankBean.size(); i++) {
                RankBean bean = rankBean.get(i);
                strBuffer.append("uid=");
                strBuffer.append(bean.getUserID());
                strBuffer.append(",nickName=");
                strBuffer.append(bean.getNickName());
                strBuffer.append(",strengrh=");
                strBuffer.append(bean.getStrength());
                strBuffer.append(",gold=");
                strBuffer.append(bean.getGold());
                strBuffer.append("\'");
            }
        }
        return strBuffer.append("RankListBean{" +
                "roomID='" + roomID + '\'' +
                ", groupID=" + groupID +
                '}').toString();
    }
}
