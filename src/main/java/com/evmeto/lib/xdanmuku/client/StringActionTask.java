package com.evmeto.lib.xdanmuku.client;

/**
 * Runnable that passes value to nativeClient.subscribe when run.
 */
class StringActionTask implements Runnable {
    final DanmukuClient owner;
    final String value;

    StringActionTask(DanmukuClient owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        owner.nativeClient.subscribe(value);
    }

}
