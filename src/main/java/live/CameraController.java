package live;

import android.hardware.Camera;
import android.view.View;

/**
 * Camera operations a recording screen drives. CameraView implements it.
 */
public interface CameraController {

	void setCameraParam(int width, int height, int fps);

	void autoFocus(Camera.AutoFocusCallback callback);

	void setMirrored(boolean mirrored);

	void restartPreview();

	void startCamera();

	void updateRenderer();

	void stopPreview();

	int getCameraRotation();

	/**
	 * if max zoom is 0 then this is not supported
	 *
	 * @return int
	 */
	int getMaxZoom();

	/**
	 * get the fps of camera
	 *
	 * @return int
	 */
	int getPreviewFps();

	/**
	 * Get preview size
	 */
	int getPreviewHeight();
	int getPreviewWidth();

	View getSurfaceView();

	int getZoom();

	/**
	 * Returns true only when the camera facing the other way was opened.
	 */
	boolean switchCamera();

	/**
	 * whether the camera is previewing
	 * @return boolean
	 */
	boolean isPreviewing();

	/**
	 * Closes the camera if open. Call it when the view is no longer used.
	 */
	void release();

	boolean isAutoFocusSupported();

	boolean isAutoFocusMode();

	boolean isTorchSupported();

	boolean toggleFlash();
	
	void setCameraListener(CameraListener listener);

	void setFilter(int work);

	void setFilterValues(int[] eff);

	void setZoom(int zoom);

	void setbufferListener(CacheBuffer listener);
}
