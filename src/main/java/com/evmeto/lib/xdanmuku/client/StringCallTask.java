package com.evmeto.lib.xdanmuku.client;

/**
 * Runnable that passes value to nativeClient.sendDanmu when run.
 */
class StringCallTask implements Runnable {
    final DanmukuClient owner;
    final String value;

    StringCallTask(DanmukuClient owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        owner.nativeClient.sendDanmu(value);
    }
}
