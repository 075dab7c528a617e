/*
 * Hands buffers back to the CameraView's camera as preview callback buffers for reuse; they are
 * dropped while camera is null.
 */
package live;

class PreviewBufferReturner extends BufferReturner {
    final CameraView cameraView;

    PreviewBufferReturner(CameraView camera) {
        super();
        cameraView = camera;
    }

    @Override
    public void returnBuffer(byte[] data) {
        if (cameraView.camera != null) {
            cameraView.camera.addCallbackBuffer(data);
        }
    }
}
