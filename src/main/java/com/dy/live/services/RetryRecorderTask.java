/*
 * Bound to one RecorderCallback, it reaches the recorder service through that callback's service
 * field; on each run stop(true) comes before startRecorder.
 */
package com.dy.live.services;

class RetryRecorderTask implements Runnable {

    final RecorderCallback callbackHolder;

    RetryRecorderTask(RecorderCallback callback) {
        callbackHolder = callback;
    }

    /**
     * Runs on the service handler after the server died while another RTMP address is left:
     * stops the recorder, then starts it on the next address, which getCurrentUrl now returns.
     */
    @Override
    public void run() {
        callbackHolder.service.recorder.stop(true);
        callbackHolder.service.startRecorder();
    }
}
