/*
 * Room record mapped from JSON by fastjson through its @JSONField key names. Most setters pass
 * their text through StringSanitizer.sanitize before storing it, while showTime, the gift list,
 * owerWeight and serverStr are stored as given. setServerStr is the one setter with further work:
 * it parses the stored text as a JSON array and replaces serverArray with one serversBean per
 * element. Two rooms are equal, and hash alike, when their id strings match.
 */
package com.dy.live.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.dy.live.util.LiveUtils;
import com.dy.live.util.StringSanitizer;
import com.evmeto.lib.xdanmuku.bean.GiftBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomBean implements Serializable {

    /**
     * One server line with ip and port kept as text; setServerStr builds one of these for each
     * element of the server array.
     */
    public static class serversBean implements Serializable {
        @JSONField(name = "ip")
        String ip;//	string	服务器IP地址
        @JSONField(name = "port")
        String port;//	服务器端口

        /**
         * The no-argument constructor lets the JSON library create the object before filling its
         * fields; the two-argument one is what setServerStr uses.
         */
        public serversBean() {
        }

        public serversBean(String ip, String port) {
            this.ip = ip;
            this.port = port;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getPort() {
            return port;
        }

        public void setPort(String port) {
            this.port = port;
        }
    }

    /**
     * The fields above room_id (gameName, the gift list, owerWeight, owner_uid, showTime) have no
     * initializer and stay null until set.
     */
    @JSONField(name = "game_name")
    private String gameName;// 游戏名称
    @JSONField(name = "gift")
    private ArrayList<GiftBean> giftBeans;//房间礼物数组
    @JSONField(name = "owner_weight")
    private String owerWeight;//主播体重
    @JSONField(name = "owner_uid")
    private String owner_uid;//房间的主人uid
    @JSONField(name = "show_time")
    private String showTime;//开播时间
    /**
     * Text fields from here start as "", so their getters return empty text rather than null until
     * set; quality and cateID start as "0" and fans starts as null.
     */
    @JSONField(name = "room_id")
    private String id = "";///房间id
    @JSONField(name = "room_src")
    private String cover = "";//房间图片
    @JSONField(name = "show_status")
    private String state = "";//房间状态
    @JSONField(name = "owner_avatar")
    private String avatar = "";//主播头像
    @JSONField(name = "room_name")
    private String name = "";//房间名称
    @JSONField(name = "online")
    private String online = "";//在线人数
    @JSONField(name = "nickname")
    private String nick = "";//主播名称
    @JSONField(name = "show_details")
    private String detail = "";//详细信息
    @JSONField(name = "rtmp_url")
    private String rtmpUrl = "";//RTMP地址
    @JSONField(name = "rtmp_live")
    private String rtmpLive = "";//RTMP视频地址
    @JSONField(name = "vod_quality")
    private String quality = "0";//视频质量
    @JSONField(name = "cate_id")//游戏分类id
    private String cateID = "0";
    @JSONField(name = "fans")//房间粉丝数
    private String fans = null;
    @JSONField(name = "url")
    private String roomUrl = "";//房间地址
    @JSONField(name = "rtmp_multi_bitrate")
    private String bitrate = "";
    @JSONField(name = "game_url")
    private String gameUrl = "";//游戏地址

    private List<serversBean> serverArray;//服务器线路
    @JSONField(name = "servers")
    private String serverStr;

    public String getShowTime() {
        return showTime;
    }

    /**
     * Stored unchanged, like the gift list and owerWeight; the setters from setGameName on pass
     * their input through StringSanitizer.sanitize.
     */
    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public ArrayList<GiftBean> getGiftBeans() {
        return giftBeans;
    }

    public void setGiftBeans(ArrayList<GiftBean> giftBeans) {
        this.giftBeans = giftBeans;
    }

    public String getOwerWeight() {
        return owerWeight;
    }

    public void setOwerWeight(String owerWeight) {
        this.owerWeight = owerWeight;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = StringSanitizer.sanitize(gameName);
    }

    public String getOwner_uid() {
        return owner_uid;
    }

    public void setOwner_uid(String owner_uid) {
        this.owner_uid = StringSanitizer.sanitize(owner_uid);
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = StringSanitizer.sanitize(bitrate);
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = StringSanitizer.sanitize(fans);
    }

    public String getCateID() {
        return cateID;
    }

    public void setCateID(String cateID) {
        this.cateID = StringSanitizer.sanitize(cateID);
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = StringSanitizer.sanitize(state);
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = StringSanitizer.sanitize(quality);
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = StringSanitizer.sanitize(online);
    }

    public String getRoomUrl() {
        return roomUrl;
    }

    public void setRoomUrl(String roomUrl) {
        this.roomUrl = StringSanitizer.sanitize(roomUrl);
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = StringSanitizer.sanitize(gameUrl);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = StringSanitizer.sanitize(id);
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = StringSanitizer.sanitize(cover);
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = StringSanitizer.sanitize(avatar);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = StringSanitizer.sanitize(name);
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = StringSanitizer.sanitize(nick);
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = StringSanitizer.sanitize(detail);
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = StringSanitizer.sanitize(rtmpUrl);
    }

    public String getRtmpLive() {
        return rtmpLive;
    }

    public void setRtmpLive(String rtmpLive) {
        this.rtmpLive = StringSanitizer.sanitize(rtmpLive);
    }

    /**
     * Keeps the raw text unsanitized, then rebuilds the server list from it: each element's "ip"
     * and "port" become one serversBean, in array order, and a missing key leaves that field null.
     * For an array of two objects the result has two entries; null or empty text, as
     * LiveUtils.isEmpty judges it, gives an empty list.
     */
    public void setServerStr(String server) {
        this.serverStr = server;
        // A new list is made on each call, so servers from an earlier call are replaced, not
        // appended to.
        List<serversBean> servers = new ArrayList<>();

        if (!LiveUtils.isEmpty(serverStr)) {
            JSONArray jsonArray = JSON.parseArray(serverStr);
            // The null check covers parseArray returning no array, and an empty array skips the
            // loop; both leave the list empty.
            if (jsonArray != null && jsonArray.size() > 0) {
                int size = jsonArray.size();
                for (int i = 0; i < size; i++) {
                    JSONObject ob = jsonArray.getJSONObject(i);
                    String ip = ob.getString("ip");
                    String port = ob.getString("port");
                    servers.add(new serversBean(ip, port));
                }
            }
        }
        // Runs in every case, so after any setServerStr call getServerArray returns a list,
        // possibly empty, never null.
        setServerArray(servers);
    }

    public String getServerStr() {
        return serverStr;
    }

    public List<serversBean> getServerArray() {
        return serverArray;
    }

    /**
     * Stores the given list itself; it is not checked against serverStr.
     */
    public void setServerArray(List<serversBean> serverArray) {
        this.serverArray = serverArray;
    }

    @Override
    public String toString() {
        // Lists id, cover, avatar, name, online, nick, detail, the RTMP fields, the servers,
        // quality, both URLs, state and fans; gameName, gifts, the owner fields, showTime, cateID,
        // bitrate and serverStr are left out.
        return "RoomBean{" +
                "id='" + id + '\'' +
                ", cover='" + cover + '\'' +
                ", avatar='" + avatar + '\'' +
                ", name='" + name + '\'' +
                ", online='" + online + '\'' +
                ", nick='" + nick + '\'' +
                ", detail='" + detail + '\'' +
                ", rtmpUrl='" + rtmpUrl + '\'' +
                ", rtmpLive='" + rtmpLive + '\'' +
                ", serverArray='" + serverArray + '\'' +
                ", quality='" + quality + '\'' +
                ", room_url='" + roomUrl + '\'' +
                ", game_url='" + gameUrl + '\'' +
                ", status = '" + state + '\'' +
                ", fans='" + fans + '\'' +
                '}';
    }


    /**
     * 判断两个房间对象是否相等
     */
    @Override
    public boolean equals(Object o) {
        // Stays false for null and for objects that are not RoomBean.
        boolean isequal = false;
        if (o != null) {
            if (o == this) {
                // 对象引用相同
                isequal = true;
            } else if (o instanceof RoomBean) {
                // Compares by id text only, calling equals on the other room's id, so that id must
                // not be null.
                isequal = ((RoomBean) o).getId().equals(this.getId());
            }
        }
        return isequal;
    }

    /**
     * 自定义房间对象的hashCode
     */
    @Override
    public int hashCode() {
        // Depends only on id, which keeps it consistent with equals; the id may be any text.
        return this.getId().hashCode();
    }

}
