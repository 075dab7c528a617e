/*
 * Signs the user in either with the typed account and password or through QQ or Weixin
 * authorization. doLogin checks the fields, shows a waiting prompt and starts AccountLoginThread,
 * while the third-party buttons start an OAuth request whose listener holds this activity.
 * loginInProgress, shared by onClick and handleMessage, blocks a second third-party attempt while
 * one is running.
 */
package com.dy.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.dy.live.api.DyHttpApi;
import com.dy.live.api.HttpCallback;
import com.dy.live.base.BaseActivity;
import com.dy.live.bean.UserBean;
import com.dy.live.core.UserSession;
import com.evmeto.lib.log.LogHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

/**
 * 登录页面: account and password, or QQ / Weixin authorization followed by the site's user check.
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG = "ZC_JAVA_LoginActivity";

    EditText edtUsername;
    EditText edtPassword;
    DyHttpApi httpApi;
    String platformName;
    String accessToken;
    /**
     * Set when a QQ or Weixin attempt starts; this class clears it again in handleMessage on what
     * -1.
     */
    boolean loginInProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it already exists when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        edtUsername.setText(UserSession.getInstance().getPreference("username"));
    }

    @Override
    protected void initData() {
        httpApi = DyHttpApi.getInstance();
    }

    @Override
    protected void initListeners() {
        edtPassword.setOnEditorActionListener(new LoginEditorActionListener(this));
    }

    void onClick() {
        doLogin();
    }

    void doLogin() {
        // Only the account is trimmed: a password of two spaces does not count as empty and goes
        // to the thread exactly as typed.
        String userId = edtUsername.getText().toString().trim();
        String password = edtPassword.getText().toString();
        if (userId.isEmpty() || password.isEmpty()) {
            showToast(getStringById(R.string.toast_login_empty));
            return;
        }
        showPrompt(this, getStringById(R.string.dialog_logging_in), null);
        new AccountLoginThread(this, "", userId, password).start();
    }

    @Override
    public void onClick(View v) {
        if (loginInProgress) {
            return;
        }
        loginInProgress = true;
        // Any other view, not only btnWeixinLogin, takes the Weixin branch.
        if (v.getId() == R.id.btnQqLogin) {
            UMServiceFactory.getUMSocialService("com.umeng.login")
                    .doOauthVerify(this, SHARE_MEDIA.QQ, new QqAuthListener(this));
        } else {
            UMServiceFactory.getUMSocialService("com.umeng.login")
                    .doOauthVerify(this, SHARE_MEDIA.WEIXIN, new WeixinAuthListener(this));
        }
    }

    HttpCallback createLoginCallback() {
        return new ThirdPartLoginCallback(this);
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what -1 is handled here; clearing the flag lets the user start another third-party
        // login.
        if (msg.what == -1) {
            LogHelper.error(TAG, "third-party user check failed");
            loginInProgress = false;
        }
    }

    /**
     * Stores the session (the user, with pwd as pwd2) and opens the main screen; on failure shows
     * the server's message and stays.
     */
    class LoginCallback extends HttpCallback {
        final String pwd;

        LoginCallback(String pwd) {
            this.pwd = pwd;
        }

        @Override
        public void onSuccess(Object response, String status) {
            // The parsed user gets the password this callback was built with before the session is
            // saved.
            UserBean user = JSON.parseObject(String.valueOf(response), UserBean.class);
            user.setPwd(pwd);
            UserSession.getInstance().saveUser(user);
            dismissDialog();
            // The session is saved before MainActivity opens, and finish removes the login screen
            // from the back stack.
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
        }

        @Override
        public void onFailure(int statusCode, String error) {
            LogHelper.error(TAG, "[login] " + statusCode + " " + error);
            dismissDialog();
            showToast(error);
        }
    }
}
