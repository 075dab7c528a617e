/*
 * Opens the native session to the given host and port on the DanmukuClient thread; when
 * DanmakuManager posts it right after a ConnectTask, it runs once setLogin has returned.
 */
package com.evmeto.lib.xdanmuku.client;

import android.content.Context;

class StartSessionTask implements Runnable {
    final DanmukuClient client;
    final Context context;
    final String host;
    final int port;

    StartSessionTask(DanmukuClient client, Context context, String host, int port) {
        this.client = client;
        this.context = context;
        this.host = host;
        this.port = port;
    }

    @Override
    public void run() {
        if (client.nativeClient.startSession(context, host, port) == 1) {
        }
    }
}
