/*
 * Handles the reply to getMyRoom for RoomInfoThread. On success it parses the response into a
 * RoomBean and stores it in SoraApplication. Unless the thread is a restart, it then posts message
 * 100 with the room when the room has a server array, or shows an error toast otherwise. On
 * failure, code 604 is forwarded as handler message 604 and other codes show the same toast. Both
 * paths dismiss the activity's dialog while SoraApplication is not initialized.
 */
package com.dy.live;

import com.alibaba.fastjson.JSON;
import com.evmeto.lib.log.LogHelper;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.RoomBean;
import com.dy.live.api.HttpCallback;

class RoomInfoCallback extends HttpCallback {
    @Override
    public void onSuccess(Object response, String result) {
        super.onSuccess(response, result);
        // Concatenating with "" turns the response object into its string form before parsing.
        RoomBean room = JSON.parseObject("" + response, RoomBean.class);// 房间信息
        SoraApplication.getInstance().setRoom(room);
        // A restart refreshes the stored room without posting a message or showing a toast.
        if (!task.restart) {
            if (room.getServerArray() != null) {// 已获取到推流地址
                task.activity.handler.sendMessage(task.activity.handler.obtainMessage(100, 0, 0, room));
            } else {
                task.activity.showToast(task.activity.getResources().getString(
                        R.string.toast_getAttachRoomURL_error));
            }
        }
        if (!SoraApplication.initialized) {
            task.activity.dismissDialog();
        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        super.onFailure(errorCode, msg);
        if (errorCode == 604) {
            task.activity.handler.sendEmptyMessage(604);
        } else {
            LogHelper.error("ZC_JAVA_MainActivity", "onFailure--- request failed");
            task.activity.showToast(task.activity.getResources().getString(
                    R.string.toast_getAttachRoomURL_error));
        }
        if (!SoraApplication.initialized) {
            task.activity.dismissDialog();
        }
    }


    RoomInfoCallback(RoomInfoThread task)
    {
        super();
        this.task = task;
    }

    final RoomInfoThread task;
}
