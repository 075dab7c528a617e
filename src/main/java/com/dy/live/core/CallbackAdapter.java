/*
 * Turns one HTTP result into a DataLoader.LoadCallback.onResult call: success reports (true,
 * null), failure reports (false, msg) and drops the numeric code, and a null callback makes both a
 * no-op.
 */
package com.dy.live.core;

import com.dy.live.api.HttpCallback;

class CallbackAdapter extends HttpCallback{
    final DataLoader owner;
    final DataLoader.LoadCallback callback;

    CallbackAdapter(DataLoader owner, final DataLoader.LoadCallback callback) {
        this.owner = owner;
        this.callback=callback;
    }

    @Override
    public void onSuccess(Object data, String msg) {
        if (callback != null) {
            callback.onResult(true, null);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        if (callback != null) {
            callback.onResult(false, msg);
        }
    }
}
