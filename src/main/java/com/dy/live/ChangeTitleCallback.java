/*
 * Handles the reply to the room-title change made by ChangeTitleTask. On success it posts message
 * 101 with the task's title to MainActivity's handler and shows a success toast; on failure it
 * shows a failure toast. Errors only reach the base class, and raw responses are also logged.
 */
package com.dy.live;

import com.evmeto.lib.log.LogHelper;
import com.dy.live.api.HttpCallback;

/**
 * FuncName：ChangeTitleCallback.class
 * Description: 修改房间标题回调
 */

class ChangeTitleCallback extends HttpCallback {
    @Override
    public void onError(okhttp3.Call call, Exception e) {
        super.onError(call, e);
    }

    @Override
    public void onResponse(String result) {
        super.onResponse(result);
        LogHelper.error("ZC_JAVA_MainActivity", "result = " + result);
    }

    @Override
    public void onSuccess(Object response, String result) {
        // The new title travels as the message's obj; arg1 and arg2 are zero.
        task.activity.handler.sendMessage(task.activity.handler.obtainMessage(101, 0, 0,
                task.title));
        task.activity.showToast(task.activity.getResources().getString(
                R.string.toast_changeTitle_success));
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        task.activity.showToast(
                task.activity.getResources().getString(R.string.toast_changeTitle_fail));
    }


    ChangeTitleCallback(ChangeTitleTask task)
    {
        super();
        this.task = task;
    }

    final ChangeTitleTask task;
}
