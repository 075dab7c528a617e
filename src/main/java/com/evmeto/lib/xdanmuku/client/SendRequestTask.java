/*
 * Captures the room id and flag at construction. nativeClient is looked up on the owner only when
 * the task runs, so the client current at that moment is used.
 */
package com.evmeto.lib.xdanmuku.client;

/**
 * Runnable that passes roomId and flag to nativeClient.sendRequest when run.
 */
class SendRequestTask implements Runnable {
    final DanmukuClient owner;
    final String roomId;
    final int flag;

    SendRequestTask(DanmukuClient owner, String roomId, int flag) {
        this.owner = owner;
        this.roomId = roomId;
        this.flag = flag;
    }

    @Override
    public void run() {
        owner.nativeClient.sendRequest(roomId, flag);
    }

}
