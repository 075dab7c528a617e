/*
 * Receives list-load responses for DataLoader: a success stores the list into the owner and resets
 * its cursor, and a failure either schedules one automatic retry or goes to the owner's current
 * callback.
 */
package com.dy.live.core;

import com.dy.live.api.HttpCallback;
import com.dy.live.bean.NameValue;

import java.util.List;

class PageLoadListener extends HttpCallback {
    final DataLoader owner;
    private boolean reloading;

    PageLoadListener(DataLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String msg) {
        List<NameValue> list = (List<NameValue>) data;
        reloading = false;
        owner.items = list;
        owner.current = null;
        owner.index = 0;
        if (owner.callback != null) {
            owner.callback.onLoaded(list, 0, null);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        // session expired: release, then reload the list once; a second 605 goes to the caller
        reloading = code == DataLoader.CODE_SESSION_EXPIRED && !reloading;
        if (reloading) {
            owner.handler.sendEmptyMessage(DataLoader.MSG_RELEASE);
            owner.handler.sendEmptyMessageDelayed(DataLoader.MSG_LOAD_LIST, 2000L);
        } else if (owner.callback != null) {
            owner.callback.onLoaded(null, code, msg);
        }
    }
}
