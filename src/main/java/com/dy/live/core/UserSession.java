/*
 * Keeps the signed-in user's profile, token and credentials in the SharedPreferences file
 * "Config", and the first-launch and first-beauty flags in a separate file "config", through a
 * lazily created singleton. saveUser writes a whole UserBean at once, while the generic getters
 * and putters handle single keys. Login checks derive from whether uid is set and how token_exp
 * compares with the current time. Each method looks the file up by name instead of holding it.
 */
package com.dy.live.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.dy.live.base.SoraApplication;
import com.dy.live.bean.UserBean;

//登录用户
public class UserSession {
    private static final String KEY_USERNAME = "username";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_PWD2 = "pwd2";
    private static final String KEY_FIRST_LAUNCH = "first_launcher_142";
    private static final boolean DEFAULT_FIRST_LAUNCH = true;
    private static final boolean DEFAULT_FIRST_LAUNCH_OFF = false;
    private static final String KEY_FIRST_USE_BEAUTY = "first_useBeauty_142";
    private static final boolean DEFAULT_FIRST_USE_BEAUTY = true;
    private static final boolean DEFAULT_FIRST_USE_BEAUTY_OFF = false;

    private static UserSession instance = null;
    /**
     * The constructor replaces these fallbacks with empty strings, and the getters that use them
     * are instance methods, so their initial values are never returned.
     */
    private static String cachedNickname = KEY_NICKNAME;
    private static String cachedUsername = "李四";
    private static String cachedPassword = "MTCdFAA3OER8Cf==";
    private Context context;

    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession(SoraApplication.getInstance());
        }

        return instance;
    }

    private UserSession(Context context) {
        this.context = context;

        cachedNickname = "";
        cachedUsername = "";
        cachedPassword = "";
    }

    /**
     * Writes every field in one editor and applies them together. Password and token are written
     * only when non-empty, and token_exp only when positive, so a bean missing them keeps the
     * earlier values; every other field is written as given. The password goes under both pwd and
     * pwd2, and avatar gets the big avatar value.
     */
    public void saveUser(UserBean userInfo) {

        SharedPreferences.Editor editor = context.getSharedPreferences("Config",
                context.MODE_PRIVATE).edit();

        if (!TextUtils.isEmpty(userInfo.getPwd())) {
            editor.putString("pwd", userInfo.getPwd());
        }
        if (!TextUtils.isEmpty(userInfo.getPwd())) {
            editor.putString("pwd2", userInfo.getPwd());
        }

        editor.putString("uid", userInfo.getUid());
        editor.putString("username", userInfo.getUsername());
        editor.putString("nickname", userInfo.getNickname());
        editor.putString("email", userInfo.getEmail());
        editor.putString("lastlogin", userInfo.getLastlogin());
        editor.putString("avatar", userInfo.getAvatar_big());
        editor.putString("qq", userInfo.getUserQQ());
        editor.putString("gold1", userInfo.getUserGold());
        editor.putString("yu_ci", userInfo.getYu_ci());
        editor.putString("mobile_phone", userInfo.getUserPhone());
        editor.putInt("lever", userInfo.getLever());
        editor.putString("phone_status", userInfo.getPhone_status());
        editor.putString("email_status", userInfo.getEmail_status());
        editor.putString("follow", userInfo.getUserFollow());
        editor.putString("avatar_big", userInfo.getAvatar_big());
        editor.putString("avatar_middle", userInfo.getAvatar_middle());
        editor.putString("avatar_small", userInfo.getAvatar_small());
        if (!TextUtils.isEmpty(userInfo.getToken())) {
            editor.putString("token", userInfo.getToken());
        }
        if (userInfo.getToken_exp() > 0) {
            editor.putLong("token_exp", userInfo.getToken_exp());
        }
        editor.apply();

    }

    /**
     * Missing keys read as an empty string here, 0L and 0 in the two readers below.
     */
    public String getPreference(String key) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "Config", context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");

    }

    public long getLongPreference(String key) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "Config", context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, 0);

    }

    public int getIntPreference(String key) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "Config", context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);

    }

    public String getToken() {
        return getPreference("token");
    }

    /**
     * commit() writes before returning, so the cleared state is already on disk; the flags in the
     * "config" file are kept.
     */
    public void clearUser() {

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "Config", context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
    }

    /**
     * token_exp is in seconds with a one-day grace: if now is 1,000,000 s the cutoff is 913,600,
     * so a token_exp of 920,000 still counts as valid. A missing token_exp reads 0 and fails.
     */
    public boolean isLoginValid() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "Config", context.MODE_PRIVATE);
        String uid = sharedPreferences.getString("uid", "");
        boolean flag = false;
        if (!"".equals(uid)) {
            if (sharedPreferences.getLong("token_exp", 0) >= (System.currentTimeMillis() / 1000 - 86400L)) {

                flag = true;
            }

        }
        return flag;
    }


    /**
     * True as soon as uid is non-empty, whatever the token's state.
     */
    public boolean isLoggedIn() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "Config", context.MODE_PRIVATE);
        String uid = sharedPreferences.getString("uid", "");
        boolean flag = false;
        if (!"".equals(uid)) {
            flag = true;
        }
        return flag;
    }

    /**
     * Uses the same one-day cutoff as isLoginValid but with <=, and returns true at once when no
     * uid is stored.
     */
    public Boolean isTokenExpired() {
        if (!isLoggedIn()) {
            return true;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "Config", context.MODE_PRIVATE);

        return sharedPreferences.getLong("token_exp", 0) <= (System.currentTimeMillis() / 1000 - 86400L);

    }

    /**
     * Writes with commit(), unlike the setters below, which use apply().
     */
    public void putString(String key, String value) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "Config", context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, value).commit();
    }

    public void putLong(String key, long value) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "Config", context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(key, value).commit();
    }

    public String getNickname() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "Config", context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_NICKNAME, cachedNickname);
    }

    public String getUsername() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "Config", context.MODE_PRIVATE);
        Log.i("ZC_", "[getUserName] name:" + sharedPreferences.getString(KEY_USERNAME, cachedUsername));
        return sharedPreferences.getString(KEY_USERNAME, cachedUsername);
    }

    /**
     * Reads pwd2 only; a stored empty string also falls back to the cached value.
     */
    public String getPassword() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "Config", context.MODE_PRIVATE);
        String pwd = sharedPreferences.getString(KEY_PWD2, "");

        return !"".equals(pwd) ? pwd : cachedPassword;
    }

    public void setNickname(String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "Config", context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_NICKNAME, value).apply();
    }

    public void setPassword(String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "Config", context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_PWD2, value).apply();
    }

    public String getMobilePhone() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "Config", context.MODE_PRIVATE);
        return sharedPreferences.getString("mobile_phone", "");
    }

    public void setFirstLaunchFlag(boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "config", context.MODE_PRIVATE);

        sharedPreferences.edit().putBoolean(KEY_FIRST_LAUNCH, value).apply();
    }

    /**
     * Both flags read true when never written, so a fresh install counts as first launch and first
     * beauty use.
     */
    public boolean getFirstLaunch() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "config", context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_FIRST_LAUNCH, DEFAULT_FIRST_LAUNCH);
    }

    public void setFirstUseBeauty(boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "config", context.MODE_PRIVATE);

        sharedPreferences.edit().putBoolean(KEY_FIRST_USE_BEAUTY, value).apply();
    }

    public boolean getFirstUseBeauty() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "config", context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_FIRST_USE_BEAUTY, DEFAULT_FIRST_USE_BEAUTY);
    }

}
