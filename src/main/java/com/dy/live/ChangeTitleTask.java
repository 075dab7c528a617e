/*
 * Runnable that asks the HTTP API to rename the room to title, with a ChangeTitleCallback that
 * reaches the activity and title through this task.
 */
package com.dy.live;

/**
 * FuncName：ChangeTitleTask.class
 * Description: 改变房间标题的线程
 */

class ChangeTitleTask implements Runnable {
    final MainActivity activity;
    final String title;

    @Override
    public void run() {
        activity.httpApi.setRoomName(title, new ChangeTitleCallback(this));
    }

    ChangeTitleTask(MainActivity activity, String title)
    {
        this.activity=activity;
        this.title=title;
    }
}
