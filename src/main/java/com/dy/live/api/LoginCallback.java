/*
 * Intercepts a login reply, stores the token from the data object on the shared api, then forwards
 * success or failure to the caller's callback.
 */
package com.dy.live.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.evmeto.lib.log.LogHelper;

class LoginCallback extends HttpCallback {
    private static final String TAG = "ZC_DYHttpAPI";
    /*package*/ final DyHttpApi api;
    /*package*/ final HttpCallback callback;

    LoginCallback(DyHttpApi api, HttpCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response, String result) {

        // response is the data string, so it is parsed again, and a null data becomes the text
        // null. On a JSON error, failure is reported instead of success and the token is left as
        // it was.
        try {
            JSONObject object = JSON.parseObject(response + "");
            api.token = object.getString("token");
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(-1,
                    "服务器数据错误，稍后再试");
            return;
        }
        callback.onSuccess(response, result);
    }

    @Override
    public void onFailure(int code, String error) {
        LogHelper.error(TAG, "[login] onFailure, msg = " + error);
        callback.onFailure(code, error);
    }
}
