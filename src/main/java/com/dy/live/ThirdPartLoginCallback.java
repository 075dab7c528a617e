/*
 * Handles the server's answer to a third-party login check for LoginActivity. On success it reads
 * the data field of the JSON result. A newuser key closes the progress dialog and shows a warning
 * that no room exists. Otherwise it takes the nickname and password from the data and starts a
 * ThirdPartLoginThread to log in with them. Server-reported failures dismiss the dialog, show a
 * toast and post -1 to the handler, while transport errors dismiss the dialog and toast without
 * posting.
 */
package com.dy.live;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmeto.lib.log.LogHelper;
import com.dy.live.api.HttpCallback;

/**
 * Description: 第三方登录回调
 */

class ThirdPartLoginCallback extends HttpCallback {
    final LoginActivity activity;

    ThirdPartLoginCallback(LoginActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response, String result) {
        super.onSuccess(response, result);
        JSONObject jsonObject = JSON.parseObject(result);
        String data = jsonObject.getString("data");
        // The data field is itself a JSON string, so it is parsed a second time.
        JSONObject resultObj = JSON.parseObject(data);
        if (resultObj.containsKey("newuser")) {
            activity.dismissDialog();
            activity.showDialog(activity, SweetAlertDialog.WARNING_TYPE,
                    activity.getResources().getString(R.string.dialog_title_hint),
                    activity.getResources()
                            .getString(R.string.dialog_no_room_error),
                    activity.getResources()
                            .getString(R.string.dialog_yes), null, null);
        } else {
            // Absent keys fall back to empty strings before the login thread is started.
            String nickname = resultObj.containsKey("nickname") ? resultObj
                    .getString("nickname") : "";
            String password = resultObj.containsKey("password") ? resultObj
                    .getString("password") : "";
            new ThirdPartLoginThread(this, nickname, password).start();
        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        super.onFailure(errorCode, msg);
        activity.dismissDialog();
        activity.showToast(activity.getStringById(R.string.toast_thirdpart_login_fail));
        // The -1 message is sent only here, not from onError.
        activity.handler.sendEmptyMessage(-1);
        LogHelper.error("ZC_JAVA_LoginActivity",
                "ThirdPartCallback error: " + errorCode + "  msg: " + msg);
    }

    @Override
    public void onError(okhttp3.Call call, Exception e) {
        super.onError(call, e);
        activity.dismissDialog();
        activity.showToast("登录失败");
        LogHelper.debug("ZC_JAVA_LoginActivity", "e: " + e.toString());
    }
}
