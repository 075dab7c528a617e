package com.evmeto.lib.xdanmuku.client;

/**
 * Runnable that passes key and index to nativeClient.sendRequest when run.
 */
class IndexedStringTask implements Runnable {
    final DanmukuClient owner;
    final String key;
    final int index;

    IndexedStringTask(DanmukuClient owner, String key, int index) {
        this.owner = owner;
        this.key = key;
        this.index = index;
    }

    @Override
    public void run() {
        owner.nativeClient.sendRequest(key, index);
    }

}
