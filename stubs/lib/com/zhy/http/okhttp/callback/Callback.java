/* Part of the okhttputils stand-in (see OkHttpUtils): the result callback. */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    /** Runs on the network thread; the other methods run on the main looper. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public void inProgress(float progress) {
    }

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
