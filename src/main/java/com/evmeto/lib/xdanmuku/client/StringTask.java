package com.evmeto.lib.xdanmuku.client;

/**
 * Runnable that passes value to nativeClient.unsubscribe when run.
 */
class StringTask implements Runnable {
    final DanmukuClient owner;
    final String value;

    StringTask(DanmukuClient owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        owner.nativeClient.unsubscribe(value);
    }

}
