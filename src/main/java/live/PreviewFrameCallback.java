/*
 * Passes each camera preview frame into the CameraView's buffer cache when one is set; otherwise
 * the frame is dropped.
 */
package live;

import android.hardware.Camera;

class PreviewFrameCallback implements android.hardware.Camera.PreviewCallback {
    final CameraView cameraView;

    PreviewFrameCallback(CameraView camera) {
        cameraView = camera;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (cameraView.bufferListener != null) {
            cameraView.bufferListener.put(data);
        }
    }
}
