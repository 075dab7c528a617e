/*
 * Runs the native disconnect on the DanmukuClient handler thread, after any earlier queued tasks.
 */
package com.evmeto.lib.xdanmuku.client;

class DisconnectTask implements Runnable {
    final DanmukuClient client;

    DisconnectTask(DanmukuClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.nativeClient.disconnect();
    }
}
