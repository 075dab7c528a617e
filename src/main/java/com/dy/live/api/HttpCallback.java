/*
 * Base callback for the API calls. It turns OkHttpUtils' string reply into onSuccess or onFailure
 * based on the reply's error field. Subclasses and callers override those two hooks, which do
 * nothing by default.
 */
package com.dy.live.api;

import com.alibaba.fastjson.JSONObject;
import com.evmeto.lib.log.LogHelper;
import com.dy.live.util.LiveUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import live.Config;
import okhttp3.Call;

public class HttpCallback extends StringCallback {
    private static final String TAG = "ZC_HttpCallback";

    /**
     * Receives the reply's data field as a string plus the full reply text.
     */
    public void onSuccess(Object response, String result) {

    }

    public void onFailure(int statusCode, String error) {

    }

    /**
     * Transport failures reach onFailure with code -1.
     */
    @Override
    public void onError(Call call, Exception e) {
        LogHelper.info(TAG + "xxx", "[onError] e:" + e.toString() + "\n");
        onFailure(-1, "网络请求错误，稍后重试");
    }


    @Override
    public void onResponse(String result) {
        LogHelper.info(TAG + "xxx", "[onCompleted] result:" + result + "\n");
        // An empty reply fails with -1 before any parsing.
        if (LiveUtils.isEmpty(result)) {
            onFailure(-1, "服务器数据错误，稍后重试!");
            if (Config.DEBUG) {
                LogHelper.error(TAG, "result" + result
                        + "\n服务器数据错误，稍后重试!\n");
            }
        } else {
            try {
                JSONObject jObject = JSONObject.parseObject(result);
                // A missing error field reads as 0 and so counts as success; a non-zero code goes
                // to onFailure with data as the message.
                int code = jObject.getIntValue("error");
                if (code == 0) {
                    onSuccess(jObject.getString("data"), result);
                } else {
                    String errorMsg = jObject.getString("data");
                    if (Config.DEBUG) {
                        LogHelper.error(TAG + "xxx", "error:" + code + ",errorMsg:"
                                + errorMsg);
                    }
                    onFailure(code, errorMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(-1, "解析错误 " + e.getMessage() + "，稍后重试！");
            }
        }
    }
}
