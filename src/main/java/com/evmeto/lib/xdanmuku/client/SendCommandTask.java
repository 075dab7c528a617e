/*
 * Carries a command name and integer value from DanmukuClient.sendCommandValue() and sends them
 * through the native client on the handler thread.
 */
package com.evmeto.lib.xdanmuku.client;

/**
 * 描述：SendCommandTask
 */
class SendCommandTask implements Runnable {
    final DanmukuClient client;
    final String command;
    final int value;

    SendCommandTask(DanmukuClient client, String command, int value) {
        this.client = client;
        this.command = command;
        this.value = value;
    }

    @Override
    public void run() {
        client.nativeClient.sendCommandValue(command, value);
    }
}
