/*
 * Dispatches CameraView messages: what 100 triggers autoFocus(null), and MSG_PREVIEW_CHANGED
 * reports the preview size from arg1 and arg2 to the camera listener if one is set. Other messages
 * are ignored.
 */
package live;

import android.os.Handler;
import android.os.Message;

class EventHandler extends Handler {
    final CameraView cameraView;

    EventHandler(CameraView camera) {
        super();
        cameraView = camera;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 100: {
                cameraView.autoFocus(null);
                break;
            }

            case CameraView.MSG_PREVIEW_CHANGED: {
                if (cameraView.cameraListener != null) {
                    cameraView.cameraListener.onSizeChanged(message.arg1, message.arg2);
                }
                break;
            }

        }
    }
}
