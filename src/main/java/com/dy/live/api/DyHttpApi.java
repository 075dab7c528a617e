/*
 * Wraps the live site's HTTP endpoints behind one lazily created shared instance. That instance
 * keeps the login token, the last fetched server time with its offset from the device clock, and
 * the fms_val taken from the stream list. Each request method reads server time through
 * getServerTime and builds a query string with buildSignedUrl from fixed app fields plus per-call
 * values. It appends that string to an API base URL and posts the per-call values as form fields
 * through OkHttpUtils. Login runs first because its LoginCallback stores the token later calls
 * send, and the stream-list call precedes startLive because RtmpListCallback fills fmsVal.
 */
package com.dy.live.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dy.live.base.SoraApplication;
import com.evmeto.lib.log.LogHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import live.Config;
import okhttp3.Response;

@SuppressLint("NewApi")
public class DyHttpApi {
    private static final String TAG = "ZC_DYHttpAPI";
    /** The site's address; the system property live.api.host points it elsewhere. */
    private static final String BASE_HOST = System.getProperty("live.api.host", "https://www.live-site.example");

    /**
     * Passed unchanged as the last argument to buildRequest on every buildSignedUrl call.
     */
    private static final int REQUEST_FLAG = 1;
    /**
     * Created by the first getInstance call; nothing in this class resets it.
     */
    private static DyHttpApi INSTANCE = null;
    /**
     * -1 means no server time has been fetched yet, which isSessionValid and getServerTime test.
     * timeDiff is server minus local milliseconds: a server time of 5000 read at a local time of
     * 3000 gives 2000.
     */
    private long serverTime = -1, timeDiff = -1;
    /**
     * Constant false, so every block guarded by it is skipped.
     */
    private static final Boolean DEBUG = false;
    /**
     * All bases are built from BASE_HOST when the class loads, so the host property must be set
     * before the class is first used.
     */
    private static String TIMESTAMP_URL = BASE_HOST + "/api/v1/timestamp";
    private static String SITE_URL = BASE_HOST;
    /**
     * Public, so other code can read or reassign it; the login, stream-list, start, close, my_room
     * and checkUser calls all build on it.
     */
    public static String API_V1_URL = BASE_HOST + "/api/v1/";

    /**
     * API_URL and API_ROOT_URL hold the same path; setRoomName uses the first and refreshRoom the
     * second.
     */
    private static String API_URL = BASE_HOST + "/api/";
    private static String API_ROOT_URL = BASE_HOST + "/api/";
    /**
     * Sent as aid in the fixed fields of most requests.
     */
    private static String APP_ID = "YOUR_APP_ID";
    private static String CLIENT_SYS = "ANDROID";
    /**
     * Written only by RtmpListCallback from the stream-list reply and sent back as fms_val by
     * startLive; null until such a reply arrives.
     */
    String fmsVal;

    /**
     * Written by setToken or by LoginCallback after a successful login, and read by every later
     * request.
     */
    String token = null;

    /**
     * Private, so instances come only from getInstance.
     */
    private DyHttpApi() {

    }

    public void setToken(String token) {
        this.token = token;
    }

    public static DyHttpApi getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DyHttpApi();
        }
        return INSTANCE;
    }

    /**
     * A session needs both a fetched server time and a non-empty token; if either is missing, this
     * returns false.
     */
    public boolean isSessionValid() {
        if (serverTime == -1 || token == null || "".equals(token))
            return false;
        return true;
    }

    /**
     * Blocks on a synchronous GET and reads the reply's data field as milliseconds. On success it
     * updates serverTime and timeDiff together. On any caught failure it leaves both unchanged and
     * returns 0.
     */
    private long fetchServerTime() {
        long localServerTime = 0;
        try {
            Response response = OkHttpUtils.get().url(TIMESTAMP_URL).tag(this).build().execute();

            if (DEBUG) {
                LogHelper.debug(TAG, "getServerTime2 response = " + response);
            }

            // A missing body or a reply that is not a JSON object surfaces as NullPointerException
            // or JSONException and is caught below. A null data field keeps the stored time.
            String data = JSONObject.parseObject(response.body().string()).getString("data");

            if (data != null) {
                localServerTime = Long.parseLong(data);
                serverTime = localServerTime;
                timeDiff = serverTime - System.currentTimeMillis();
            }
        } catch (JSONException | NumberFormatException | NullPointerException | IOException e) {
            e.printStackTrace();
            if (DEBUG) {
                LogHelper.error(TAG, "getServerTime2  e = " + e.toString());
            }
        }


        // Returns 0, not -1, on failure; getServerTime ignores this value and reads the field
        // instead.
        return localServerTime;
    }

    /**
     * 获取服务器时间
     */
    public long getServerTime(boolean needSync) {
        // Fetches only when no time is stored yet or needSync asks for it. It then derives the
        // current server time as device clock plus offset, so the result keeps advancing between
        // fetches: an offset of 2000 at a local 10,000 gives 12,000. It returns -1 only if no
        // fetch has ever succeeded. A failed resync after an earlier success still answers from
        // the old offset.
        long localServerTime = -1;
        if ((serverTime == -1) || needSync) {
            fetchServerTime();
        }

        if (DEBUG) {
            LogHelper.error(TAG, "getTime2 -------- mDifftime=" + timeDiff);
        }
        if (serverTime != -1) {
            localServerTime = System.currentTimeMillis() + timeDiff;
        }
        return localServerTime;
    }

    /**
     * Fetches only when no offset exists yet, so at most the first call blocks on the network.
     */
    public long getServerTimeNow() {
        return getServerTime(false);
    }


    /**
     * Forces a resync before building the URL. If that fails, the callback gets -1 and nothing is
     * sent. The credentials go both into the second map for buildSignedUrl and into the form, and
     * LoginCallback stores the returned token before passing success on.
     */
    public void login(String name, String pwd, HttpCallback callback) {
        // An ordered map, so the keys reach buildSignedUrl in the order they were put.
        Map<String, String> pars = new LinkedHashMap<>();
        pars.put("username", name);
        pars.put("password", pwd);
        pars.put("type", "md5");

        Log.e(TAG, "[login] name:" + name);

        // This local shadows the field; the field itself is updated inside getServerTime.
        long serverTime = getServerTime(true);
        if (serverTime == -1) {
            if (callback != null) {
                callback.onFailure(-1, "网络问题，稍后再试");
            }
        } else {
            Map<String, String> pars2 = new LinkedHashMap<>();
            pars2.put("aid", APP_ID);
            pars2.put("client_sys", CLIENT_SYS);
            pars2.put("time", String.valueOf(serverTime));
            // The prefix ends in ?, so the returned string can follow the endpoint name directly.
            String url = buildSignedUrl("login?", pars2, pars);
            String loginUrl = API_V1_URL + url;
            OkHttpUtils.post().url(loginUrl)
                    .addParams("username", name)
                    .addParams("password", pwd)
                    .addParams("type", "md5")
                    .build().execute(new LoginCallback(this, callback));
        }
    }

    /**
     * Runs synchronously and sends nothing if no server time can be obtained. It passes an empty
     * first map, so no aid, client_sys or time are given to buildSignedUrl.
     */
    public void refreshRoom() {
        LogHelper.error("xxx-refreshRoom2", "111");
        Map<String, String> paramsValue = new LinkedHashMap<>();
        paramsValue.put("token", token);
        long serverTime = getServerTimeNow();
        if (serverTime != -1) {
            LinkedHashMap<String, String> pars2 = new LinkedHashMap<>();
            String url = buildSignedUrl("mobilePlay/refreshRoom?", pars2, paramsValue);
            try {
                // execute blocks until the reply arrives; the body is never read, and close
                // releases the response at once.
                OkHttpUtils.post().url(API_ROOT_URL + url)
                        .addParams("token", token).build().execute().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forces a resync, then builds the URL from the token and room name plus the app fields. The
     * plain callback receives the reply, so HttpCallback's error-field check decides success.
     */
    public void setRoomName(String room, HttpCallback callback) {
        Map<String, String> paramsToken = new LinkedHashMap<String, String>();
        paramsToken.put("token", token);
        paramsToken.put("roomname", room);
        long serverTime = getServerTime(true);

        if (serverTime == -1) {
            if (callback != null) {
                callback.onFailure(-1, "网络问题，稍后再试");
            }
        } else {
            // Here time is put before client_sys, unlike login; with an ordered map this changes
            // the order in which the keys reach buildSignedUrl.
            Map<String, String> pars2 = new LinkedHashMap<>();
            pars2.put("aid", APP_ID);
            pars2.put("time", String.valueOf(serverTime));
            pars2.put("client_sys", CLIENT_SYS);
            String url = buildSignedUrl("mobilePlay/setRoomName?", pars2, paramsToken);
            String setRoomName = API_URL + url;
            LogHelper.error("xxx", "-change room title 2 ===" + setRoomName);
            OkHttpUtils.post()
                    .url(setRoomName)
                    .addParams("token", token)
                    .addParams("roomname", room)
                    .build().execute(callback);
        }
    }

    /**
     * 获取推流地址列表
     */
    public void getAllRtmpAddress(HttpCallback callback) {
        // Same as the mobile variant with a null mobile, so only the token is sent.
        getAllRtmpAddressForMobile(null, callback);
    }

    /**
     * Uses the cached server time without checking it, so time is sent as -1 if no fetch ever
     * succeeded. A mobile, when given, goes both into the second map for buildSignedUrl and into
     * the form. RtmpListCallback turns the reply into name/URL pairs and stores fms_val.
     */
    public void getAllRtmpAddressForMobile(String mobile, HttpCallback callback) {

        LogHelper.error(TAG, "getAllRtmpAddress2");
        long serverTime = getServerTimeNow();

        Map<String, String> paramsToken = new LinkedHashMap<String, String>();
        paramsToken.put("token", token);
        if (mobile != null) {
            paramsToken.put("mobile", mobile);
        }

        LogHelper.error(TAG, "token ====" + (token == null ? "null" : "***"));
        Map<String, String> pars2 = new LinkedHashMap<String, String>();
        pars2.put("aid", APP_ID);
        pars2.put("client_sys", CLIENT_SYS);
        pars2.put("time", String.valueOf(serverTime));
        String url = buildSignedUrl("get_rtmplist?", pars2, paramsToken);
        String myRoomUrl = API_V1_URL + url;

        LogHelper.error(TAG, "url====" + myRoomUrl);
        RtmpListCallback rtmpListCallback = new RtmpListCallback(this, callback);

        // The form mirrors the values given to buildSignedUrl, so only the mobile variant adds the
        // extra field.
        if (mobile != null) {
            OkHttpUtils.post().url(myRoomUrl).addParams("token", token).addParams("mobile", mobile).build()
                    .execute(rtmpListCallback);
        } else {
            OkHttpUtils.post().url(myRoomUrl).addParams("token", token).build()
                    .execute(rtmpListCallback);
        }
    }

    /**
     * 移动端开播接口
     */
    public void startLiveById(String id, HttpCallback callback) {
        // Starts without a mobile field.
        startLive(null, id, callback);
    }

    /**
     * Sends fmsVal from the latest stream-list reply, so that call should complete first; before
     * then the value is null. Like the stream-list call, it uses the cached server time without
     * checking for -1.
     */
    public void startLive(String mobile, String rtmpId, HttpCallback callback) {

        long serverTime = getServerTimeNow();
        Map<String, String> paramsToken = new LinkedHashMap<String, String>();
        paramsToken.put("token", token);
        paramsToken.put("rtmp_id", rtmpId);
        paramsToken.put("fms_val", fmsVal);
        if (mobile != null) {
            paramsToken.put("mobile", mobile);
        }
        Map<String, String> pars2 = new LinkedHashMap<String, String>();
        pars2.put("aid", APP_ID);
        pars2.put("client_sys", CLIENT_SYS);
        pars2.put("time", String.valueOf(serverTime));
        String openLiveUrl = API_V1_URL + buildSignedUrl("startLive?", pars2, paramsToken);
        if (mobile != null) {
            OkHttpUtils.post().url(openLiveUrl).addParams("token", token).addParams("rtmp_id", rtmpId).addParams("fms_val", fmsVal).addParams("mobile", mobile)
                    .build().execute(callback);
        } else {
            OkHttpUtils.post().url(openLiveUrl).addParams("token", token).addParams("rtmp_id", rtmpId).addParams("fms_val", fmsVal)
                    .build().execute(callback);
        }
    }

    /**
     * 移动端关播接口
     *
     * @param callback
     */
    public void closeLive(HttpCallback callback) {

        // Uses the cached server time. The fixed code 1 goes both into the values passed to
        // buildSignedUrl and into the form, and the reply goes straight to the callback.
        long serverTime = getServerTimeNow();

        Map<String, String> paramsToken = new LinkedHashMap<String, String>();
        paramsToken.put("token", token);
        paramsToken.put("code", "1");
        Map<String, String> pars2 = new LinkedHashMap<String, String>();
        pars2.put("aid", APP_ID);
        pars2.put("client_sys", CLIENT_SYS);
        pars2.put("time", String.valueOf(serverTime));
        String url = buildSignedUrl("closeLive?", pars2, paramsToken);

        String closeLiveUrl = API_V1_URL + url;
        OkHttpUtils.post().url(closeLiveUrl).addParams("token", token).addParams("code", "1").build().execute(callback);
    }

    /**
     * Builds the my_room URL from the caller's values plus the app fields and the cached server
     * time; getMyRoom passes only the token.
     */
    private String getAttachRoomUrl(Map<String, String> paramsToken) {
        long serverTime = getServerTimeNow();
        Map<String, String> pars2 = new LinkedHashMap<String, String>();
        pars2.put("aid", APP_ID);
        pars2.put("client_sys", CLIENT_SYS);
        pars2.put("time", String.valueOf(serverTime));
        String url = buildSignedUrl("my_room?", pars2, paramsToken);
        url = API_V1_URL + url;
        LogHelper.error(TAG, "[getAttachRoomURL] url:" + url);
        return url;
    }

    /**
     * 获取主播自己的绑定的房间
     */
    public void getMyRoom(HttpCallback callback) {
        // Posts the token to the my_room URL and hands the raw reply to the callback.
        long serverTime = getServerTimeNow();
        Map<String, String> paramsToken = new LinkedHashMap<String, String>();
        paramsToken.put("token", token);
        String myRoomUrl = getAttachRoomUrl(paramsToken);
        OkHttpUtils.post().url(myRoomUrl).addParams("token", token).build().execute(callback);
    }

    /**
     * Picks the update path from the UMENG_CHANNEL manifest meta-data. A channel other than market
     * gets its URL-encoded name appended, so channel a b gives check_update/10/a+b. A lookup
     * failure, a null channel or market falls back to the plain path. The GET carries no extra
     * parameters and goes to SITE_URL.
     */
    public void checkUpdate(Context context, StringCallback callback) {
        if (DEBUG) {
            LogHelper.debug(TAG, "getUpdateInfo");
        }
        String releaseChannel = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            if (channel != null && !channel.equals("market"))
                releaseChannel = "/api/android/check_update/10/" + URLEncoder.encode(channel, "utf-8");
        } catch (PackageManager.NameNotFoundException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (releaseChannel == null) {
            releaseChannel = "/api/android/check_update/10";
        }
        if (DEBUG) {
            LogHelper.info(TAG, "[getUpdateInfo] url:" + releaseChannel);
        }
        LogHelper.error(TAG, "update url  = " + SITE_URL + releaseChannel);
        OkHttpUtils.get().url(SITE_URL + releaseChannel).build().execute(callback);
    }

    /**
     * 请求需要签名的参数
     */
    public static String buildSignedUrl(String baseUrl, Map<String, String> pars,
                                        Map<String, String> preEntry) {
        // Splits the first map into key and URL-encoded value arrays, and the second map into raw
        // key and value arrays. It passes both pairs with REQUEST_FLAG to the Danmuku client's
        // buildRequest and returns its string. Value i always belongs to key i, in map iteration
        // order. The second pair stays null when that map is null or empty, as in the checkUser
        // calls.
        String[] apiParams = null, apiParamsValue = null;
        String[] apiParamsEx = null, apiParamsExValue = null;

        apiParams = new String[pars.size()];
        apiParamsValue = new String[pars.size()];

        Iterator<String> it = pars.keySet().iterator();
        int index = 0;
        while (it.hasNext()) {
            apiParams[index] = it.next();
            // Each value is URL-encoded, so a&b becomes a%26b.
            apiParamsValue[index] = URLEncoder.encode(pars.get(apiParams[index]));
            index++;
        }

        if (preEntry != null && preEntry.size() > 0) {
            apiParamsEx = new String[preEntry.size()];
            apiParamsExValue = new String[preEntry.size()];
            Iterator<String> apiParamsExKeyIterator = preEntry.keySet().iterator();
            index = 0;
            while (apiParamsExKeyIterator.hasNext()) {
                apiParamsEx[index] = apiParamsExKeyIterator.next();
                // Values from the second map are passed through as given, without encoding.
                apiParamsExValue[index] = preEntry.get(apiParamsEx[index]);
                index++;
            }
        }
        return SoraApplication.getDanmukuClient().buildRequest(SoraApplication.getInstance(), baseUrl, apiParams, apiParamsValue, apiParamsEx, apiParamsExValue, REQUEST_FLAG);
    }

    public String getDvHeader() {
        // Joins the device ID with |v and the version name, so ID X and version 1.0 give X|v1.0.
        // The result is then Base64-encoded with NO_WRAP, so it has no line breaks.
        StringBuilder sb = new StringBuilder(SoraApplication.getDanmukuClient().getDeviceId(SoraApplication.getInstance())).append("|v").append(Config.VERSION_NAME);
        Log.i("HEADER", "DVData is " + sb.toString());
        String headStr = new String(Base64.encode(sb.toString().getBytes(), Base64.NO_WRAP));
        Log.i("HEADER", "Base64 DVData is " + headStr);
        return headStr;
    }

    public void checkWeixinUser(String openid, String token, HttpCallback callback) {
        // Resyncs only to fail fast: the time is not put into the values. All three fields go
        // through the first map, so they are URL-encoded, and nothing is sent in the body. The
        // token parameter shadows the stored field.
        long serverTime = getServerTime(true);
        if (serverTime == -1) {
            if (callback != null) {
                callback.onFailure(-1, "网络问题，稍后再试");
            }
        } else {
            Map<String, String> paramsToken = new LinkedHashMap<String, String>();
            paramsToken.put("token", token);
            paramsToken.put("openid", openid);
            paramsToken.put("provider", "weixin");
            String url = buildSignedUrl("checkUser?", paramsToken, null);
            String checkUrl = API_V1_URL + url;
            LogHelper.error("xxx", "url = " + checkUrl);
            OkHttpUtils.post().url(checkUrl).build().execute(callback);
        }
    }

    public void checkQqUser(String token, String openid, HttpCallback callback) {
        long serverTime = getServerTime(true);

        if (serverTime == -1) {
            if (callback != null) {
                callback.onFailure(-1, "网络问题，稍后再试");
            }
        } else {
            // A HashMap, not an ordered map, so the order in which these four keys reach
            // buildSignedUrl follows hashing rather than insertion. Note that the arguments come
            // as token then openid, the reverse of checkWeixinUser.
            Map<String, String> paramsToken = new HashMap<String, String>();
            paramsToken.put("token", token);
            paramsToken.put("openid", openid);
            paramsToken.put("provider", "qq");
            paramsToken.put("appname", "shouboandroid");
            String url = buildSignedUrl("checkUser?", paramsToken, null);
            String checkUserURL = API_V1_URL + url;
            LogHelper.error("xxx", "ouathQQ url" + checkUserURL);
            OkHttpUtils.post().url(checkUserURL).build().execute(callback);
        }
    }
}
