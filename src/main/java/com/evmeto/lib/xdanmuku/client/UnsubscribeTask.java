/*
 * Counterpart of SubscribeTask: it captures owner and value the same way and forwards to
 * unsubscribe when run.
 */
package com.evmeto.lib.xdanmuku.client;

/**
 * Runnable that passes value to nativeClient.unsubscribe when run.
 */
class UnsubscribeTask implements Runnable {
    final DanmukuClient owner;
    final String value;

    UnsubscribeTask(DanmukuClient owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        owner.nativeClient.unsubscribe(value);
    }

}
