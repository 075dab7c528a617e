/*
 * Defers the subscribe call to the thread that runs the task. owner.nativeClient is read at run
 * time, not at construction.
 */
package com.evmeto.lib.xdanmuku.client;

/**
 * Runnable that passes value to nativeClient.subscribe when run.
 */
class SubscribeTask implements Runnable {
    final DanmukuClient owner;
    final String value;

    SubscribeTask(DanmukuClient owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        owner.nativeClient.subscribe(value);
    }

}
