/*
 * Thread that requests the user's room over HTTP; RoomInfoCallback reads restart to skip posting
 * the room.
 */
package com.dy.live;

class RoomInfoThread extends Thread {
    @Override
    public void run() {
        activity.httpApi.getMyRoom(new RoomInfoCallback(this));
    }
    final MainActivity activity;
    final boolean restart;

    RoomInfoThread(MainActivity activity, boolean restart)
    {
        this.activity=activity;
        this.restart=restart;
    }
}
