/*
 * Handler bound to the given looper, through which CameraHolder's deferred release arrives. The
 * userCount check and the release run in one block synchronized on the holder, so they can't
 * interleave with other code locking it.
 */
package live.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the delayed release that CameraHolder.releaseCamera posts while the keep-alive window is
 * open. The camera is released only if nobody has opened it again in the meantime.
 */
class CameraHandler extends Handler {
    final CameraHolder holder;

    CameraHandler(CameraHolder holder, Looper looper) {
        super(looper);
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message message) {
        // Only what == 1 is acted on; any other message is ignored.
        switch (message.what) {
            case 1: {
                synchronized (holder) {
                    if (holder.userCount == 0) {
                        holder.releaseCamera();
                    }
                }
                break;
            }
        }
    }
}
