/*
 * Posted by RecorderCallback.onError so that the service's stopRecorder runs later on its handler.
 */
package com.dy.live.services;

class StopRecorderTask implements Runnable {

    final RecorderCallback callbackHolder;

    StopRecorderTask(RecorderCallback callback) {
        callbackHolder = callback;
    }

    @Override
    public void run() {
        callbackHolder.service.stopRecorder();
    }
}
