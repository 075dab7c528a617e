/*
 * Runs on its own thread one reaction to a status code from a ScreenServiceCallback, acting on
 * that callback's RecorderScreenActivity. The constructor stores the code and its text value. run
 * compares the code against ScreenRecorderService constants in turn, and any code not listed does
 * nothing. The error and started codes both post MSG_RECORD_ERROR and close the room. The ready
 * code waits three seconds before posting and showing a prompt.
 */
package com.dy.live;

import android.graphics.Color;

import com.dy.live.services.ScreenRecorderService;
import com.dy.live.util.LiveUtils;

/**
 * FuncName：ActionThread.class
 * Description: 动作处理线程
 */

class ActionThread extends Thread {
    /**
     * Status code that run compares against the ScreenRecorderService constants.
     */
    final int action;
    /**
     * Text that goes with the code: the error message, the speed text or the toast text, depending
     * on the code; it may be empty.
     */
    final String value;

    ActionThread(ScreenServiceCallback owner, int action, String value) {
        super();
        this.owner = owner;
        this.action = action;
        this.value = value;
    }

    /**
     * Runs one UI action chosen by the screen service's status code. Other codes do nothing.
     */
    public void run() {
        if(action==ScreenRecorderService.STATUS_ERROR){
            owner.activity.handler.sendEmptyMessage(RecorderScreenActivity.MSG_RECORD_ERROR);
            // With an empty value, an error skips the red text and the notice and only closes the
            // room.
            if(!LiveUtils.isEmpty(value)){
                owner.activity.showColoredText(value, Color.RED);
                owner.activity.showNotice(owner.activity,owner.activity.getResources().getString(R.string.dialog_title_hint),value);
            }
            owner.activity.onRoomClosed();
        }else if(action==ScreenRecorderService.STATUS_STARTED){
            owner.activity.handler.sendEmptyMessage(RecorderScreenActivity.MSG_RECORD_ERROR);
            owner.activity.showLiveVerifyDialog();
            owner.activity.onRoomClosed();
        }else if(action==ScreenRecorderService.STATUS_RTMP_READY){
            // The 3000 ms sleep blocks only this worker thread; if it is interrupted, the trace is
            // printed and the steps below run at once.
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            owner.activity.handler.sendEmptyMessage(RecorderScreenActivity.MSG_RECORD_ERROR);
            owner.activity.showPrompt(owner.activity,owner.activity.getResources().getString(R.string.dialog_starting_recorder),null);
        }else if(action==ScreenRecorderService.STATUS_SPEED){
            owner.activity.speedText=value;
            // speedText is set first; MSG_UPDATE_SPEED follows 1000 ms later.
            owner.activity.handler.sendEmptyMessageDelayed(RecorderScreenActivity.MSG_UPDATE_SPEED, RecorderScreenActivity.SPEED_REFRESH_DELAY_MS);
        }else if(action==ScreenRecorderService.STATUS_VERIFY_FAILED){
            owner.activity.showLiveVerifyDialog();
        }else if(action==ScreenRecorderService.STATUS_VERIFY_SUCCESS){
            // The value is shown as the toast text unchanged.
            owner.activity.showToast(value);
        }
    }

    /**
     * Every branch reaches the activity through this owner.
     */
    final ScreenServiceCallback owner;
}
