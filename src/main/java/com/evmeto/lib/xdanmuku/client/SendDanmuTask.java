/*
 * Holds the owner and the text until run. The result of the sendDanmu call is not looked at.
 */
package com.evmeto.lib.xdanmuku.client;

/**
 * Runnable that passes value to nativeClient.sendDanmu when run.
 */
class SendDanmuTask implements Runnable {
    final DanmukuClient owner;
    final String value;

    SendDanmuTask(DanmukuClient owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        owner.nativeClient.sendDanmu(value);
    }
}
