/*
 * User account record mapped from JSON by fastjson through its @JSONField keys, plus unannotated
 * fields (pwd, three avatar sizes and a time-out flag) that stay at their defaults until set.
 * Setters store values as given, except setAvatar, which also parses the avatar text as a JSON
 * object and copies its big, middle and small entries into the three size fields.
 */
package com.dy.live.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserBean implements Serializable {

    private static final String TAG = "UserBean";

    // user data

    @JSONField(name = "uid")
    private String uid = null;//	number	登录者用户id
    /**
     * Most text fields start as null, so an absent key reads as null rather than empty text,
     * unlike the empty-string defaults in RoomBean.
     */
    @JSONField(name = "username")
    private String username = null;//	string	用户名称
    @JSONField(name = "nickname")
    private String nickname = null;//	string	用户昵称
    @JSONField(name = "token")
    private String token = null;//	string
    @JSONField(name = "email")
    private String email = null;//	string	邮箱
    @JSONField(name = "lastlogin")
    private String lastlogin = null;//	number	最后登录时间
    /**
     * The JSON key "score" fills this field, read by getLever; an absent key leaves 0.
     */
    @JSONField(name = "score")
    private int lever = 0;//等级
    @JSONField(name = "avatar")
    private String avatar = null;//string	头像
    /**
     * A long, defaulting to 0 when the key is absent.
     */
    @JSONField(name = "token_exp")
    private long token_exp = 0;//	number	token过期时间

    @JSONField(name = "qq")
    private String userQQ = null;//绑定的 QQ
    /**
     * Key "gold1" fills userGold, while key "gold" fills yu_ci below.
     */
    @JSONField(name = "gold1")
    private String userGold = null;
    @JSONField(name = "gold")
    private String yu_ci = null;
    @JSONField(name = "mobile_phone")
    private String userPhone = null;//绑定的手机号码
    @JSONField(name = "follow")
    private String userFollow = null;//	用户关注的房间数量
    /**
     * Binding states are kept as text with no default, so they are null until set.
     */
    @JSONField(name = "phone_status")
    private String phone_status;//手机号码绑定的状态
    @JSONField(name = "email_status")
    private String email_status;//email的绑定状态
    /**
     * Unlike the text fields this is an int, so an absent key reads as 0 rather than null.
     */
    @JSONField(name = "has_room")
    private int has_room;//该用户是否开放有房间

    //extra data
    private String pwd = null;

    private String avatar_big = null;
    private String avatar_middle = null;
    private String avatar_small = null;
    private boolean isTimeOut = false;


    /**
     * Plain accessors from here store and return values as given, with no sanitizing.
     */
    public String getUserQQ() {
        return userQQ;
    }

    public void setUserQQ(String userQQ) {
        this.userQQ = userQQ;
    }

    public String getUserGold() {
        return userGold;
    }

    public void setUserGold(String userGold) {
        this.userGold = userGold;
    }

    public String getYu_ci() {
        return yu_ci;
    }

    public void setYu_ci(String yu_ci) {
        this.yu_ci = yu_ci;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserFollow() {
        return userFollow;
    }

    public void setUserFollow(String userFollow) {
        this.userFollow = userFollow;
    }


    public int getHas_room() {
        return has_room;
    }

    public void setHas_room(int has_room) {
        this.has_room = has_room;
    }


    public int getLever() {
        return lever;
    }

    public void setLever(int lever) {
        this.lever = lever;
    }

    public boolean isTimeOut() {
        return isTimeOut;
    }

    public void setTimeOut(boolean timeOut) {
        isTimeOut = timeOut;
    }

    public String getAvatar_big() {
        return avatar_big;
    }

    public void setAvatar_big(String avatar_big) {
        this.avatar_big = avatar_big;
    }

    public String getAvatar_middle() {
        return avatar_middle;
    }

    public void setAvatar_middle(String avatar_middle) {
        this.avatar_middle = avatar_middle;
    }

    public String getAvatar_small() {
        return avatar_small;
    }

    public void setAvatar_small(String avatar_small) {
        this.avatar_small = avatar_small;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getToken_exp() {
        return token_exp;
    }

    public void setToken_exp(long token_exp) {
        this.token_exp = token_exp;
    }

    public String getPhone_status() {
        return phone_status;
    }

    public void setPhone_status(String phone_status) {
        this.phone_status = phone_status;
    }

    public String getEmail_status() {
        return email_status;
    }

    public void setEmail_status(String email_status) {
        this.email_status = email_status;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLastlogin() {
        return lastlogin;
    }

    public void setLastlogin(String lastlogin) {
        this.lastlogin = lastlogin;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Keeps the raw text in avatar, then parses it. Example:
     * {"big":"b.jpg","middle":"m.jpg","small":"s.jpg"} sets avatar_big to "b.jpg" and so on, and a
     * missing key sets that size to null. A null avatar, or text that parses to no object, stores
     * only the raw value and leaves the three size fields as they were.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
        if (avatar != null) {
            JSONObject object = JSON.parseObject(avatar);
            if (object != null) {
                this.avatar_big = object.getString("big");
                this.avatar_middle = object.getString("middle");
                this.avatar_small = object.getString("small");
            }
        }
    }

    @Override
    public String toString() {
        // Covers identity, login, token and avatar fields; it leaves out pwd, lever, userQQ,
        // userGold, yu_ci, userPhone, userFollow, both status fields, has_room and isTimeOut.
        return "UserBean{" +
                "uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", email='" + email + '\'' +
                ", lastlogin='" + lastlogin + '\'' +
                ", avatar='" + avatar + '\'' +
                ", token='" + token + '\'' +
                ", token_exp='" + token_exp + '\'' +
                ", avatar_big='" + avatar_big + '\'' +
                ", avatar_middle='" + avatar_middle + '\'' +
                ", avatar_small='" + avatar_small + '\'' +
                '}';
    }

}
