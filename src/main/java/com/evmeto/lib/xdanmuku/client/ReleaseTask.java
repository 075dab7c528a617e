/*
 * Releases the native client on the handler thread, then clears the singleton so getInstance()
 * creates a new one.
 */
package com.evmeto.lib.xdanmuku.client;

class ReleaseTask implements Runnable {
    final DanmukuClient client;

    ReleaseTask(DanmukuClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        if (client.nativeClient.release() == 1) {
        }
        DanmukuClient.instance = null;
    }
}
