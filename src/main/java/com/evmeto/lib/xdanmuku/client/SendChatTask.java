/*
 * Runnable that forwards value to owner.nativeClient.sendChat on whatever thread runs it. The
 * owner and the text are fixed at construction.
 */
package com.evmeto.lib.xdanmuku.client;

/**
 * 发送消息的检测
 */
class SendChatTask implements Runnable {
    final DanmukuClient owner;
    final String value;

    SendChatTask(DanmukuClient owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    /**
     * owner.nativeClient is read when the task runs, not when it is built.
     */
    @Override
    public void run() {
        if (owner.nativeClient.sendChat(value) == 1) {

        }
    }

}
