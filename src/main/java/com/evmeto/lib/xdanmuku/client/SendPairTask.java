/*
 * Carries a key and string value from DanmukuClient.sendPair() and hands them to the native
 * sendPair on the handler thread.
 */
package com.evmeto.lib.xdanmuku.client;

/**
 * 描述：发送键值对
 */
class SendPairTask implements Runnable {
    final DanmukuClient client;
    final String key;
    final String value;

    SendPairTask(DanmukuClient client, String key, String value) {
        this.client = client;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        client.nativeClient.sendPair(key, value);
    }
}
