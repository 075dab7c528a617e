/*
 * Turns a stream-list reply into NameValue pairs for the caller and saves fms_val on the shared
 * api for startLive. Its error and response overrides run the base handling first, then log.
 */
package com.dy.live.api;

import android.util.Log;

import org.json.JSONException;
import com.evmeto.lib.log.LogHelper;
import com.dy.live.bean.NameValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

class RtmpListCallback extends HttpCallback {
    private static final String TAG = "ZC_DYHttpAPI";
    /*package*/ final DyHttpApi api;
    /*package*/ final HttpCallback callback;

    RtmpListCallback(DyHttpApi api, HttpCallback callback) {
        this.api = api;
        this.callback = callback;
    }


    /**
     * Re-parses the full reply text, since response holds only the data field as a string. Each
     * key of data.list becomes a name paired with its URL. A JSON error stops the loop, keeps the
     * pairs already read and still reports success. A null data field sends nothing to the
     * callback.
     */
    @Override
    public void onSuccess(Object response, String result) {

        LogHelper.error(TAG, "response====" + result);


        List<NameValue> rtmp_list = null;
        if (response != null) {
            try {
                rtmp_list = new ArrayList<NameValue>();
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONObject data = obj.getJSONObject("data");
                    JSONObject list = data.getJSONObject("list");
                    Iterator<String> iterator = list.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // A value that is not a string throws ClassCastException, which the outer
                        // block reports as failure -1.
                        String rtmpUrl = (String) list.get(key);
                        Log.i(TAG, "[getAllRtmpAddress] key:" + key + ",value:" + rtmpUrl);
                        rtmp_list.add(new NameValue(key, rtmpUrl));
                    }

                    // Read after the list, so a malformed list leaves fmsVal from an earlier
                    // reply.
                    api.fmsVal = data.getString("fms_val");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    Log.e(TAG, "[getAllRtmpAddress] error:", e1);
                }
                callback.onSuccess(rtmp_list, result);
            } catch (Exception e2) {
                e2.printStackTrace();
                LogHelper.error(TAG, "e====" + e2.toString());
                callback.onFailure(-1, e2.getMessage());
            }
        }

    }


    @Override
    public void onFailure(int code, String error) {

        LogHelper.error(TAG, "error====" + code + "msg ===" + error);
        callback.onFailure(code, error);
    }


    /**
     * The base handler calls onFailure here, so the caller hears of the failure before this log
     * line.
     */
    @Override
    public void onError(Call call, Exception e) {
        super.onError(call, e);
        LogHelper.error(TAG, "error====" + e + "msg ===" + call.toString());
    }


    @Override
    public void onResponse(String result) {
        super.onResponse(result);
        LogHelper.error(TAG, "result====" + result);
    }
}
