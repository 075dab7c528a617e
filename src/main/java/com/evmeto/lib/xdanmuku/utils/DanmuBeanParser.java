/*
 * Turns string key/value maps from a chat message stream into typed beans: each populate method
 * copies chosen keys from the map into the bean the caller passes in and returns that same bean. A
 * missing key usually reaches its setter as null; some fields fall back to a fixed default string
 * instead. Some methods also unpack a nested field ("sui", "userinfo", "list") that holds an
 * escaped record. They unescape "@S" to "/" and "@A" to "@", drop the last two characters, split
 * records on "//" and fields on "/", and pass the "key@=value" pieces to splitToMap. Every method
 * is static and keeps no state between calls.
 */
package com.evmeto.lib.xdanmuku.utils;

import android.text.TextUtils;

import com.evmeto.lib.xdanmuku.bean.AdminBean;
import com.evmeto.lib.xdanmuku.bean.ChatMsgBean;
import com.evmeto.lib.xdanmuku.bean.ChatResBean;
import com.evmeto.lib.xdanmuku.bean.DanmuSendResponseBean;
import com.evmeto.lib.xdanmuku.bean.DanmukuBean;
import com.evmeto.lib.xdanmuku.bean.DeserveBean;
import com.evmeto.lib.xdanmuku.bean.ErrorBean;
import com.evmeto.lib.xdanmuku.bean.GiftBean;
import com.evmeto.lib.xdanmuku.bean.GiftBroadcastBean;
import com.evmeto.lib.xdanmuku.bean.GiftGlobalBean;
import com.evmeto.lib.xdanmuku.bean.GiftNewBroadcastBean;
import com.evmeto.lib.xdanmuku.bean.KeepLiveBean;
import com.evmeto.lib.xdanmuku.bean.LiveStatusBean;
import com.evmeto.lib.xdanmuku.bean.RankBean;
import com.evmeto.lib.xdanmuku.bean.RankListBean;
import com.evmeto.lib.xdanmuku.bean.RcvGiveYuWanMsgBean;
import com.evmeto.lib.xdanmuku.bean.RoomBean;
import com.evmeto.lib.xdanmuku.bean.RoomIllegalNotifyBean;
import com.evmeto.lib.xdanmuku.bean.RoomWelcomeMsgBean;
import com.evmeto.lib.xdanmuku.bean.UserEnterBean;
import com.evmeto.lib.xdanmuku.bean.UserInfoBean;
import com.evmeto.lib.xdanmuku.bean.YuwanBean;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;

public class DanmuBeanParser {

    /**
     * Fills the flat fields straight from the map, then builds a UserInfoBean from the nested
     * "sui" record. The map's "sid" key goes to setUid.
     */
    public static DeserveBean populateDeserve(DeserveBean bean, HashMap<String, String> beanHashMap)
    {
        bean.setGroupID(beanHashMap.get("gid"));
        bean.setRoomID(beanHashMap.get("rid"));
        bean.setCnt(beanHashMap.get("cnt"));
        bean.setLev(beanHashMap.get("lev"));
        bean.setHits(beanHashMap.get("hits"));
        bean.setLevel(beanHashMap.get("level"));
        bean.setUid(beanHashMap.get("sid"));

        // TextUtils.isEmpty is true for both null and "", so a missing or blank "sui" leaves the
        // user info null instead of reaching the substring below.
        if (TextUtils.isEmpty(beanHashMap.get("sui"))) {
            bean.setUserInfo(null);
        } else {
            // "@S" is replaced before "@A", so an escaped "@AS" becomes the literal "@S" and not a
            // "/". Example: "nick@A=ab@Spg@A=1@S@S" becomes "nick@=ab/pg@=1//".
            String content = beanHashMap.get("sui") == null ? "" : beanHashMap.get("sui")
                    .replaceAll("@S", "/")
                    .replaceAll("@A", "@")
                    .replaceAll("@A", "@");
            // Drops the two trailing characters, the "//" in the example above, before splitting
            // into records. A value shorter than two characters makes substring throw
            // StringIndexOutOfBoundsException.
            String[] contentArrays = content.substring(0, content.length()-2).split("//");
            if (contentArrays.length >= 1) {
                // Only the first record is read. The example gives ["nick@=ab", "pg@=1"], so nick
                // maps to "ab" and pg to "1"; keys that are not present stay null on the
                // UserInfoBean.
                HashMap<String, String> userInfoBeanHashMap = splitToMap(contentArrays[0].split("/"));
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.setNickName(userInfoBeanHashMap.get("nick"));
                userInfoBean.setStrength(userInfoBeanHashMap.get("strength"));
                userInfoBean.setPg(userInfoBeanHashMap.get("pg"));
                userInfoBean.setRg(userInfoBeanHashMap.get("rg"));
                bean.setUserInfo(userInfoBean);
            }
        }
        return bean;
    }

    /**
     * Same nested unpacking as populateDeserve, but it reads the "userinfo" key and takes
     * different fields from the record.
     */
    public static RoomWelcomeMsgBean populateRoomWelcomeMsg(RoomWelcomeMsgBean bean, HashMap<String, String> beanHashMap)
    {
        bean.setGroupID(beanHashMap.get("gid"));
        bean.setRoomID(beanHashMap.get("rid"));

        if (TextUtils.isEmpty(beanHashMap.get("userinfo"))) {
            bean.setUserInfo(null);
        } else {
            String content = beanHashMap.get("userinfo") == null ? "" : beanHashMap.get("userinfo")
                    .replaceAll("@S", "/")
                    .replaceAll("@A", "@")
                    .replaceAll("@A", "@");
            String[] contentArrays = content.substring(0, content.length()-2).split("//");
            if (contentArrays.length >= 1) {
                HashMap<String, String> userInfoBeanHashMap = splitToMap(contentArrays[0].split("/"));
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.setNickName(userInfoBeanHashMap.get("nick"));
                userInfoBean.setStrength(userInfoBeanHashMap.get("strength"));
                // The record's "gt" key is stored as the avatar.
                userInfoBean.setAvatar(userInfoBeanHashMap.get("gt"));
                userInfoBean.setLevel(userInfoBeanHashMap.get("level"));
                bean.setUserInfo(userInfoBean);
            }
        }
        return bean;
    }

    /**
     * Reads the amount from "ms" and the hit count from "hc". From the nested "sui" record it
     * keeps only the nickname.
     */
    public static RcvGiveYuWanMsgBean populateRcvGiveYuWanMsg(RcvGiveYuWanMsgBean bean, HashMap<String, String> beanHashMap)
    {
        bean.setAmount(beanHashMap.get("ms"));
        bean.setHitsCount(beanHashMap.get("hc"));

        if (TextUtils.isEmpty(beanHashMap.get("sui"))) {
            bean.setUserInfo(null);
        } else {
            String content = beanHashMap.get("sui") == null ? "" : beanHashMap.get("sui")
                    .replaceAll("@S", "/")
                    .replaceAll("@A", "@")
                    .replaceAll("@A", "@");
            String[] contentArrays = content.substring(0, content.length()-2).split("//");
            if (contentArrays.length >= 1) {
                HashMap<String, String> userInfoBeanHashMap = splitToMap(contentArrays[0].split("/"));
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.setNickName(userInfoBeanHashMap.get("nick"));
                bean.setUserInfo(userInfoBean);
            }
        }
        return bean;
    }

    /**
     * Flat copy; the map's "ss" key goes to the strength setter.
     */
    public static YuwanBean populateYuwan(YuwanBean bean, HashMap<String, String> beanHashMap)
    {
        bean.setYuwan_ms(beanHashMap.get("ms"));
        bean.setYuwan_r(beanHashMap.get("r"));
        bean.setYuwan_sb(beanHashMap.get("sb"));
        bean.setYuwan_strength(beanHashMap.get("ss"));
        bean.setYuwan_gfid(beanHashMap.get("gfid"));
        return bean;
    }

    public static RoomIllegalNotifyBean populateRoomIllegalNotify(RoomIllegalNotifyBean bean, HashMap<String, String> beanHashMap)
    {
        bean.setGid(beanHashMap.get("gid"));
        bean.setRid(beanHashMap.get("rid"));
        bean.setIi(beanHashMap.get("ii"));
        return bean;
    }

    /**
     * Flat copy; "lv" goes to setLev and "ia" to setIa.
     */
    public static GiftBean populateGift(GiftBean bean, HashMap<String, String> beanHashMap)
    {
        bean.setTime(beanHashMap.get("t"));
        bean.setLev(beanHashMap.get("lv"));
        bean.setIa(beanHashMap.get("ia"));
        return bean;
    }

    /**
     * Flat copy, except that the sender's "spg" and "srg" keys feed setPg and setRg.
     */
    public static GiftBroadcastBean populateGiftBroadcast(GiftBroadcastBean bean, HashMap<String, String> beanHashMap)
    {
        bean.setGfid(beanHashMap.get("gfid"));
        bean.setGfcnt(beanHashMap.get("gfcnt"));
        bean.setHits(beanHashMap.get("hits"));
        bean.setSid(beanHashMap.get("sid"));
        bean.setSrc_ncnm(beanHashMap.get("src_ncnm"));
        bean.setDw(beanHashMap.get("dw"));
        bean.setLevel(beanHashMap.get("level"));
        bean.setPg(beanHashMap.get("spg"));
        bean.setRg(beanHashMap.get("srg"));
        // "ic" is the only field here with a default; a missing key becomes "" instead of null.
        bean.setIc(beanHashMap.get("ic") == null ? "" : beanHashMap.get("ic"));
        return bean;
    }

    /**
     * Flat copy of eight keys; any absent key reaches its setter as null.
     */
    public static GiftGlobalBean populateGiftGlobal(GiftGlobalBean bean, HashMap<String, String> beanHashMap)
    {
        bean.setSn(beanHashMap.get("sn"));
        bean.setDn(beanHashMap.get("dn"));
        bean.setEs(beanHashMap.get("es"));
        bean.setGn(beanHashMap.get("gn"));
        bean.setDrid(beanHashMap.get("drid"));
        bean.setRid(beanHashMap.get("rid"));
        bean.setGfid(beanHashMap.get("gfid"));
        bean.setEid(beanHashMap.get("eid"));
        return bean;
    }

    /**
     * Flat copy; the "username" key goes to setUseName.
     */
    public static RoomBean populateRoom(RoomBean bean, HashMap<String, String> beanHashMap)
    {
        bean.setUseName(beanHashMap.get("username"));
        bean.setRoomGroup(beanHashMap.get("roomgroup"));
        bean.setNpv(beanHashMap.get("npv"));
        bean.setPg(beanHashMap.get("pg"));
        bean.setIs_illegal(beanHashMap.get("is_illegal"));
        return bean;
    }

    /**
     * "cd" goes to the cooldown setter and "maxl" to the max-length setter, both as raw strings.
     */
    public static DanmuSendResponseBean populateDanmuSendResponse(DanmuSendResponseBean bean, HashMap<String, String> beanHashMap)
    {
        bean.setCdtime(beanHashMap.get("cd"));
        bean.setMaxlength(beanHashMap.get("maxl"));
        return bean;
    }


    /**
     * The live status comes from the "ss" key, kept as a string.
     */
    public static LiveStatusBean populateLiveStatus(LiveStatusBean bean, HashMap<String, String> beanHashMap) {
        bean.setRoomID(beanHashMap.get("rid"));
        bean.setLiveStatus(beanHashMap.get("ss"));
        bean.setCode(beanHashMap.get("code"));
        bean.setEndTime(beanHashMap.get("endtime"));
        return bean;
    }

    public static KeepLiveBean populateKeepLive(KeepLiveBean bean, HashMap<String, String> beanHashMap) {
        // Integer.parseInt throws NumberFormatException if "uc" is missing or not a base-10
        // integer, so this method needs that key present.
        bean.setUc(Integer.parseInt(beanHashMap.get("uc")));
        return bean;
    }

    public static ErrorBean populateError(ErrorBean bean, HashMap<String, String> beanHashMap) {
        bean.setCode(beanHashMap.get("code"));
        return bean;
    }

    /**
     * Copies the text and sender fields, then unpacks the nested "sui" record in the same way as
     * populateDeserve.
     */
    public static DanmukuBean populateDanmuku(DanmukuBean bean, HashMap<String, String> beanHashMap) {
        // The message text gets a single unescape pass. A null "content" becomes "", so the bean
        // never holds a null text.
        bean.setContent(beanHashMap.get("content") != null ? beanHashMap.get("content").replaceAll("@S", "/").replaceAll("@A", "@") : "");
        bean.setNickName(beanHashMap.get("snick"));
        bean.setResCode(beanHashMap.get("rescode"));
        bean.setCol(beanHashMap.get("col"));
        bean.setDanma_uuid(beanHashMap.get("chatmsgid"));
        bean.setCt(beanHashMap.get("ct"));

        if (TextUtils.isEmpty(beanHashMap.get("sui"))) {
            bean.setUserInfo(null);
        } else {
            String content = beanHashMap.get("sui") == null ? "" : beanHashMap.get("sui")
                    .replaceAll("@S", "/")
                    .replaceAll("@A", "@")
                    .replaceAll("@A", "@");
            // Same two-character trim as in populateDeserve; only the first "//" record is used
            // below.
            String[] contentArrays = content.substring(0, content.length()-2).split("//");
            if (contentArrays.length >= 1) {
                HashMap<String, String> userInfoBeanHashMap = splitToMap(contentArrays[0].split("/"));
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.setRg(userInfoBeanHashMap.get("rg"));
                userInfoBean.setPg(userInfoBeanHashMap.get("pg"));
                userInfoBean.setUid(userInfoBeanHashMap.get("id"));
                userInfoBean.setLevel(userInfoBeanHashMap.get("level"));
                // The record keys do not match the setter names: "m_deserve_lev" sets the medal
                // name, "cq_cnt" the display name, "best_dlev" the admin flag and "gt" the avatar.
                userInfoBean.setMedalName(userInfoBeanHashMap.get("m_deserve_lev"));
                userInfoBean.setDisplayName(userInfoBeanHashMap.get("cq_cnt"));
                userInfoBean.setIsAdmin(userInfoBeanHashMap.get("best_dlev"));
                userInfoBean.setAvatar(userInfoBeanHashMap.get("gt"));
                bean.setUserInfo(userInfoBean);
            }
        }
        return bean;
    }

    /**
     * Builds one RankBean per record in the "list" value and keeps their order. An empty or
     * missing "list" sets the list to null, not to an empty list.
     */
    public static  RankListBean populateRankList(RankListBean bean, HashMap<String, String> beanHashMap) {
        bean.setRoomID(beanHashMap.get("rid"));
        bean.setGroupID(beanHashMap.get("gid"));

        if (TextUtils.isEmpty(beanHashMap.get("list"))) {
            bean.setRankBean(null);
        } else {
            String content = beanHashMap.get("list") == null ? "" : beanHashMap.get("list")
                    .replaceAll("@S", "/")
                    .replaceAll("@A", "@")
                    .replaceAll("@A", "@");
            String[] contentArrays = content.substring(0, content.length()-2).split("//");
            ArrayList<RankBean> list = new ArrayList<>();
            // Each "//" record becomes its own map. Example: "uid@=7/gold@=30//uid@=9/gold@=12"
            // gives two RankBeans, with uid 7 then uid 9.
            for (String coentArray : contentArrays) {
                HashMap<String, String> rankBeanHashMap = splitToMap(coentArray.split("/"));
                RankBean rankBean = new RankBean();
                rankBean.setUserID(rankBeanHashMap.get("uid"));
                rankBean.setGold(rankBeanHashMap.get("gold"));
                rankBean.setNickName(rankBeanHashMap.get("nickname"));
                rankBean.setStrength(rankBeanHashMap.get("strength"));
                list.add(rankBean);
            }
            bean.setRankBean(list);
        }
        return bean;
    }

    /**
     * "adnick" goes to the nickname setter; the rest are direct copies.
     */
    public static AdminBean populateAdmin(AdminBean bean, HashMap<String, String> beanHashMap) {
        bean.setRescode(beanHashMap.get("rescode"));
        bean.setGroup(beanHashMap.get("group"));
        bean.setNickname(beanHashMap.get("adnick"));
        return bean;
    }

    /**
     * Copies chat fields, putting a default string in wherever an optional key is missing.
     */
    public static ChatMsgBean populateChatMsg(ChatMsgBean bean, HashMap<String, String> beanHashMap) {
        // "txt" must be present: get returns null when it is absent, and calling replaceAll on
        // null throws NullPointerException.
        bean.setContent(beanHashMap.get("txt").replaceAll("@S", "/").replaceAll("@A", "@"));
        bean.setNickName(beanHashMap.get("nn"));
        // The defaults are "0" for colour, dlv, dc, ct, bdlv and gt, and "1" for rg and pg; uid,
        // cid, level and nn pass through as null when missing.
        bean.setCol(beanHashMap.get("col") != null ? beanHashMap.get("col") : "0");
        bean.setRg(beanHashMap.get("rg") != null ? beanHashMap.get("rg") : "1");
        bean.setPg(beanHashMap.get("pg") != null ? beanHashMap.get("pg") : "1");
        bean.setUid(beanHashMap.get("uid"));
        bean.setDanma_uuid(beanHashMap.get("cid"));
        bean.setLevel(beanHashMap.get("level"));
        bean.setDlv(beanHashMap.get("dlv") != null ? beanHashMap.get("dlv") : "0");
        bean.setDc(beanHashMap.get("dc") != null ? beanHashMap.get("dc") :  "0");
        bean.setCt(beanHashMap.get("ct") != null ? beanHashMap.get("ct") :  "0");
        bean.setBestDlv(beanHashMap.get("bdlv") != null ? beanHashMap.get("bdlv") : "0");
        // The "gt" key fills the medal level here, unlike populateDanmuku, where "gt" sets the
        // avatar.
        bean.setMedalLev(beanHashMap.get("gt") != null ? beanHashMap.get("gt") :  "0");
        return bean;
    }

    /**
     * Unlike populateChatMsg, a missing "txt" becomes "" instead of throwing, and a missing "nn"
     * also becomes "".
     */
    public static ChatResBean populateChatRes(ChatResBean bean, HashMap<String, String> beanHashMap) {
        bean.setResCode(beanHashMap.get("res"));
        bean.setCd(beanHashMap.get("cd"));
        bean.setLen(beanHashMap.get("len"));
        bean.setContent(beanHashMap.get("txt") != null ? beanHashMap.get("txt").replaceAll("@S", "/").replaceAll("@A", "@") : "");
        bean.setNickName(beanHashMap.get("nn") != null ? beanHashMap.get("nn") :  "");
        bean.setCol(beanHashMap.get("col") != null ? beanHashMap.get("col") : "0");
        bean.setRg(beanHashMap.get("rg") != null ? beanHashMap.get("rg") : "1");
        bean.setPg(beanHashMap.get("pg") != null ? beanHashMap.get("pg") :   "1");
        return bean;
    }

    /**
     * The nickname comes from "nn", not "src_ncnm" as in populateGiftBroadcast.
     */
    public static GiftNewBroadcastBean populateGiftNewBroadcast(GiftNewBroadcastBean bean, HashMap<String, String> beanHashMap) {
        bean.setGfid(beanHashMap.get("gfid"));
        bean.setSrc_ncnm(beanHashMap.get("nn"));
        bean.setUid(beanHashMap.get("uid"));
        bean.setDw(beanHashMap.get("dw"));
        // The hit count and gift count each default to "1", so a message without them reads as a
        // single gift.
        bean.setHits(beanHashMap.get("hits") != null ? beanHashMap.get("hits") : "1");
        bean.setGfcnt(beanHashMap.get("gfcnt") != null ? beanHashMap.get("gfcnt") : "1");
        bean.setLevel(beanHashMap.get("level"));
        bean.setPg(beanHashMap.get("pg") != null ? beanHashMap.get("pg") : "1");
        bean.setRg(beanHashMap.get("rg") != null ? beanHashMap.get("rg") : "1");
        return bean;
    }

    /**
     * The medal level defaults to "0"; the nickname, strength and level stay null when absent.
     */
    public static UserEnterBean populateUserEnter(UserEnterBean bean, HashMap<String, String> beanHashMap) {
        bean.setNickName(beanHashMap.get("nn"));
        bean.setStrength(beanHashMap.get("str"));
        bean.setMedalLev(beanHashMap.get("gt") != null ? beanHashMap.get("gt") : "0");
        bean.setLevel(beanHashMap.get("level"));
        return bean;
    }

    /**
     * Reads the first four bytes as a little-endian int and ignores any extra bytes. For example,
     * {0x10, 0, 0, 0} gives 16, and {0, 1, 0, 0} gives 256.
     */
    private static int bytesToIntLittleEndian(byte[] src) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(src);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        IntBuffer intBuffer = byteBuffer.asIntBuffer();
        // IntBuffer.get throws BufferUnderflowException if the array holds fewer than four bytes.
        return intBuffer.get();
    }

    // Turns "key@=value" entries into a map, skipping entries without a value.
    private static HashMap<String, String> splitToMap(String[] data) {
        // A key that appears twice keeps its later value, because put overwrites the earlier one.
        HashMap<String, String> beanHashMap = new HashMap<>();
        for (String bean_map : data) {
            // String.split drops trailing empty strings, so "pg@=" gives ["pg"] and is skipped.
            // "a@=b@=c" yields three parts, and only "b" is stored for key "a".
            String[] bean_map_split = bean_map.split("@=");
            if (bean_map_split.length > 1)
                beanHashMap.put(bean_map_split[0], bean_map_split[1] != null ? bean_map_split[1] : "");
        }
        return beanHashMap;
    }
}
