/*
 * Callbacks through which a camera view reports surface, orientation, size, error and start
 * events.
 */
package live;

public interface CameraListener {

	public void onSurfaceReady();

	public void onOrientationChanged(int orientation);

	public void onSizeChanged(int width, int height);

	public void onError(String msg);

	public void onCameraStarted(int cameraId);

}
