/*
 * Holds the login parameters given to DanmukuClient.connect() and, when run on the client's
 * handler thread, passes them in the same order to the native setLogin. DanmakuManager posts it
 * just before a StartSessionTask, so the login is set before the session opens.
 */
package com.evmeto.lib.xdanmuku.client;

/**
 * 描述：连接任务
 */
class ConnectTask implements Runnable {
    /**
     * Final copies taken when the task is created, so later changes by the caller do not affect
     * it.
     */
    final DanmukuClient owner;
    final int protocolVersion;
    final int authType;
    final int clientId;
    final String appKey;
    final String userToken;
    final String userId;
    final String roomId;
    final String extra;

    ConnectTask(DanmukuClient owner, int protocolVersion, int authType, int clientId, String appKey, String userToken, String userId, String roomId, String extra) {
        this.owner = owner;
        this.protocolVersion = protocolVersion;
        this.authType = authType;
        this.clientId = clientId;
        this.appKey = appKey;
        this.userToken = userToken;
        this.userId = userId;
        this.roomId = roomId;
        this.extra = extra;
    }

    @Override
    public void run() {
        if (owner.nativeClient.setLogin(protocolVersion, authType, clientId, appKey, userToken, userId, roomId, extra) == 1) {
        }
    }
}
