/*
 * Applies the mode given to DanmukuClient.setMode() through the native client, on the client's
 * handler thread.
 */
package com.evmeto.lib.xdanmuku.client;

/**
 * 描述：SetModeTask
 */
class SetModeTask implements Runnable {
    final DanmukuClient client;
    final int mode;

    SetModeTask(DanmukuClient client, int mode) {
        this.client = client;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (client.nativeClient.setMode(mode) == 1) {
        }
    }
}
