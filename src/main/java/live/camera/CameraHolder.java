/*
 * Keeps one shared Android camera open across callers and reuses it when possible. getInstance
 * lazily builds the single holder, which reads the camera count and per-camera info once and
 * starts a background handler thread. open, tryOpen, release, keep and releaseCamera all
 * synchronize on the holder and share camera, cameraId, cached parameters, userCount and
 * keepAliveUntil. Only one user at a time is allowed: open requires userCount 0, and release only
 * acts when it is 1. Calling keep before release defers the real shutdown by posting a delayed
 * message. The static helpers pick picture, preview and frame-rate values from a camera's
 * supported lists and set display orientation.
 */
package live.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.View;

import com.evmeto.lib.log.LogHelper;

import java.io.IOException;
import java.util.List;

import live.Config;

@SuppressLint("NewApi")
public class CameraHolder {
    private static final String TAG = "ZC_JAVA_CameraHolder";
    
    private static final int MSG_RELEASE = 1;

    private static CameraHolder instance;
    /**
     * Copied from Config.DEBUG once, when the class is initialized; gates most of the info and
     * verbose logging below.
     */
    private static boolean debug = Config.DEBUG;

    private final Handler handler;
    private Camera camera;
    /**
     * Wall-clock milliseconds until which releaseCamera defers closing the device; 0 means no
     * keep-alive window.
     */
    private long keepAliveUntil = 0;
    
    /**
     * Only 0 or 1 in practice, because open asserts it is 0 before incrementing.
     */
    int userCount = 0;
    /**
     * -1 means no camera is held; otherwise the id passed to the last successful Camera.open.
     */
    private int cameraId = -1;
    /**
     * Captured on a fresh open and reapplied after reconnect, so settings survive a kept-alive
     * reuse.
     */
    private Parameters parameters;
    private int numberOfCameras;
    private CameraInfo[] cameraInfos;

    @SuppressLint("NewApi")
    private CameraHolder() {

        // Gives the handler its own looper, so delayed MSG_RELEASE messages are queued off the
        // caller's thread.
        HandlerThread thread = new HandlerThread("CameraHolder");
        thread.start();
        handler = new CameraHandler(this,thread.getLooper());
        // Camera count and info are read once here, and the getters below return these cached
        // values.
        numberOfCameras = Camera.getNumberOfCameras();
        cameraInfos = new CameraInfo[numberOfCameras];
        for (int i = 0; i < numberOfCameras; i++) {
            cameraInfos[i] = new CameraInfo();
            Camera.getCameraInfo(i, cameraInfos[i]);
        }
    }
    /**
     * Synchronized so that concurrent first calls cannot build two holders.
     */
    public static synchronized CameraHolder getInstance() {
        if (instance == null) {
            instance = new CameraHolder();
        } 
        return instance;
    }
    public int getNumberOfCameras() {
        return numberOfCameras;
    }
    public CameraInfo[] getCameraInfos() {
        return cameraInfos;
    }

    public synchronized Camera open(int cameraId) {
    	try {
    	if(debug)
    		LogHelper.info(TAG,"[open] cameraIs"+cameraId);

    	// A second concurrent user is rejected with an AssertionError, which the outer catch
    	// rethrows unchanged.
    	check(userCount == 0, "mUser not equal to 0 mUsers:"+userCount);
    	if(camera != null) {
    		// A camera still held for a different id is closed first, so only the requested id is
    		// kept.
    		if(this.cameraId != cameraId) {
    			camera.release();
    			camera = null;
    			this.cameraId = -1;
    		}
    	}

        // camera is null either on first use or after the mismatch above; otherwise the same
        // camera is still held from a keep-alive window and is reused.
        if(camera == null) {
        	try {
	        	if(debug)
	        		LogHelper.verbose(TAG, "open camera " + cameraId);
	        	
	        	camera = Camera.open(cameraId);
	        	this.cameraId = cameraId;
        	} catch(RuntimeException e) {
        		LogHelper.errorWithThrowable(TAG, "fail to connect camera", e);
        		// Wrapped as a checked Exception, which then escapes undeclared through
        		// sneakyThrow.
        		throw new Exception(e);
        	}
        	parameters = camera.getParameters();
        }else {
        	if(debug)
        		LogHelper.info(TAG,"[reconnect] ");
        	
        	try {
        		// Reconnect reclaims the held device, and the cached parameters are pushed back
        		// afterwards.
        		camera.reconnect();
        	}catch(IOException e) {
        		LogHelper.error(TAG, "r4econnect failed");
        		throw new Exception(e);
        	}
        	camera.setParameters(parameters);
        }
        userCount++;
        // Cancels any delayed release still pending from releaseCamera and clears the keep-alive
        // window, so the reopened camera is not closed under the new user.
        handler.removeMessages(MSG_RELEASE);
        keepAliveUntil = 0;
        return camera;
    	} catch (Throwable t) {
    		throw sneakyThrow(t);
    	}
    }

    public synchronized Camera tryOpen(int cameraId) {
    	if(debug)
    		LogHelper.info(TAG,"[tryOpen] cameraId\uff1a"+cameraId);
    	
    	try {
			// Returns null when the camera is already in use instead of hitting open's assertion;
			// exceptions sneaked out of open are caught here too, since catch(Exception) matches
			// them at runtime.
			if(userCount == 0) {
			    return open(cameraId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return null;
    }
    
    public synchronized void release() {
    	if(debug)
    		LogHelper.info(TAG,"[release] ");
    	
    	// Calls with any other count do nothing.
    	if(userCount == 1) {
    		userCount--;
    		// Preview is stopped before releaseCamera, which may close the device at once or
    		// later.
    		camera.stopPreview();
    		releaseCamera();
    	}
    }
    
    public synchronized void keep() {
    	if(debug)
    		LogHelper.info(TAG,"[keep] ");
    	
    	// Valid before open or while the single user holds the camera; it only sets the window
    	// that a later releaseCamera honors.
    	check(userCount == 1 || userCount == 0, "mUser not equal to 0 mUsers:"+userCount);
    	
    	// Example: keep at time T and release at T+1000 gives a delayed release 2000 ms later.
    	keepAliveUntil = System.currentTimeMillis() + 3000;
    }
    
    final synchronized void releaseCamera() {
    	if(debug)
    		LogHelper.info(TAG,"[releaseCamera]");
    	
    	check(userCount == 0,"mUser not equal to 0 mUsers:"+userCount);
    	check(camera != null, "mCameraDevice is null");
    	
    	long now = System.currentTimeMillis();
        // Inside the window only the remaining time is scheduled; camera, cameraId and parameters
        // stay set so open can reconnect.
        if (now < keepAliveUntil) {
            handler.sendEmptyMessageDelayed(MSG_RELEASE, keepAliveUntil - now);
        } else {
            camera.release();
            camera = null;
            cameraId = -1;
        }
    }
    
    private void check(boolean value, String message) {
    	if (!value) {
    		throw new AssertionError(message);
    	}
    }
    
    /**
     * Returns the supported picture size with the largest width times height, keeping the first
     * one on ties; null when the list is empty or the camera is null.
     */
    public static Size getMaxPictureSize(Camera camera) {
    	if(camera != null) {
    		Parameters params = camera.getParameters();
    		
    		List<Size> sizelist = params.getSupportedPictureSizes();
    		Size s = null;
    		if(sizelist.size() > 0) {
    			s = sizelist.get(0);
    			int maxSize = s.width*s.height;
    			for(int i=0; i<sizelist.size(); i++) {
    				Size temp = sizelist.get(i);
    				if(temp.width*temp.height > maxSize) {
    					maxSize = temp.width*temp.height;
    					s = temp;
    				}
    			}
    		}
    		return s;
    	} else {
    		LogHelper.error(TAG, "[getCameraPictureMaxSize] camera is null");
    	}
    	return null;
    }
    
    /**
     * Uses the largest size from targetSize only if option has exactly that width and height;
     * otherwise falls back to the largest size in option.
     */
    public static Size chooseBestSize(List option, List targetSize) {
    	Size max = null;
    	if(targetSize != null && option != null) {
    		max = getLargestSize(targetSize);
    		if(max != null) {
    			if(containsSize(option, max.width, max.height)) {			
    				return max;
    			}
    		}
    	}
    	max = getLargestSize(option);
    	return max;
    }
    
    /**
     * Raw lists are cast element by element to Size; an empty list yields null.
     */
    public static Size getLargestSize(List targetSize) {
    	Size max = null;
    	if(targetSize.size() > 0) {
    		max = (Size)targetSize.get(0);
    		int maxSize = max.width*max.height;
    		for(int i=0; i<targetSize.size(); i++) {
    			Size temp = (Size)targetSize.get(i);
    			if(temp.width*temp.height > maxSize) {
    				maxSize = temp.width*temp.height;
    				max = temp;
    			}
    		}
    	}
    	return max;
    }
    
    public static boolean containsSize(List targetSize, int w, int h) {
    	if(targetSize.size() > 0) {
    		for(int i=0; i<targetSize.size(); i++) {
    			Size temp = (Size)targetSize.get(i);
    			if(temp.width == w && temp.height == h) {
    				return true;
    			}
    		}
    	}
    	return false;
    }
    
    /**
     * Keeps previewSize when it is supported; otherwise picks the size with the smallest sum of
     * width and height differences. Example: 1280x720 against 1920x1080 (1000) and 1024x768 (304)
     * gives 1024x768.
     */
    public static Size getMatchingPreviewSize(Camera camera, Size previewSize) {
    	if(camera != null) {
    		Parameters params = camera.getParameters();
    		List<Size> sizelist = params.getSupportedPreviewSizes();
    		boolean isMatch = false;
    		for(int i=0; i<sizelist.size(); i++) {
    			Size temp = sizelist.get(i);
    			if(temp.width == previewSize.width && temp.height == previewSize.height) {
    				isMatch = true;
    				break;
    			}
    		}
    		if(!isMatch) {
    			int minDiffValue = 0;
    			for(int j=0; j<sizelist.size(); j++) {
    				Size temp = sizelist.get(j);
    				int diffValue = Math.abs(previewSize.width - temp.width) + Math.abs(previewSize.height - temp.height);
    				// 0 works as the "nothing chosen yet" marker, because the exact match was
    				// already ruled out.
    				if(minDiffValue > diffValue || minDiffValue == 0) {
    					minDiffValue = diffValue;
    					previewSize = temp;
    				}
    			}
    		}
    	} else {
    		LogHelper.error(TAG, "[getCameraPreviewMatchSize] camera is null");
    	}
    	return previewSize;
    }
    
    /**
     * Same scheme for frame rates. Example: 24 against supported 15 and 30 gives differences 9 and
     * 6, so 30 is returned.
     */
    public static int getMatchingFrameRate(Camera camera, int previewFrameRate) {
    	if(camera != null) {
    		Parameters params = camera.getParameters();
    		List<Integer> supportedFrameRateList = params.getSupportedPreviewFrameRates();
    		boolean isMatch = false;
    		for(int i=0; i<supportedFrameRateList.size(); i++) {
    			if(supportedFrameRateList.get(i) == previewFrameRate) {
    				isMatch = true;
    				break;
    			}
    		}
    		if(!isMatch) {
    			int minDiffValue = 0;
    			for(int j=0; j<supportedFrameRateList.size(); j++) {
    				int temp = supportedFrameRateList.get(j);
    				int diffValue = Math.abs(temp - previewFrameRate);
    				if(minDiffValue > diffValue || minDiffValue == 0) {
    					minDiffValue = diffValue;
    					previewFrameRate = temp;
    				}
    			}
    		}
    	} else {
    		LogHelper.error(TAG, "[getCameraPreviewMatchSize] camera is null");
    	}
    	return previewFrameRate;
    }
    
    /**
     * Without an exact match, picks the size whose area is closest. Example: 1000x1000 (1,000,000)
     * against 1280x720 (diff 78,400) and 1600x1200 (diff 920,000) gives 1280x720.
     */
    public static Size getMatchingPictureSize(Camera camera, int pictureWidth, int pictureHeight){
    	if(camera != null) {
    		Size targetSize = camera.new Size(pictureWidth, pictureHeight);
    		Parameters params = camera.getParameters();
    		List<Size> sizeList = params.getSupportedPictureSizes();
    		boolean isMatch = false;
    		for (int i = 0; i < sizeList.size(); i++) {
    			Size temp = sizeList.get(i);
    			if(temp.width == targetSize.width && temp.height == targetSize.height){
    				isMatch = true;
    				break;
    			}
    		}
    		if(!isMatch){
    			int targetValue = targetSize.width * targetSize.height;
    			int minDiffValue = -1;
    			for(int i =0 ; i < sizeList.size();i++){
    				Size temp = sizeList.get(i);
    				int diffValue = Math.abs(targetValue  - (temp.width * temp.height));
    				if(minDiffValue > diffValue || minDiffValue == -1){
    					minDiffValue = diffValue;
    					targetSize = temp;
    				}
    			}
    		}
    		return targetSize;
    	}else {
    		LogHelper.error(TAG, "[getCameraPreviewMatchSize] camera is null");
    	}
    	return null;
    }
    
    /**
     * Among sizes whose width/height ratio is within 0.05 of dReqRatio, picks the one whose height
     * is nearest the view's smaller padded dimension. Example: a 1080x1920 view gives 1080, and at
     * ratio 16/9 a 1920x1080 size wins exactly.
     */
    public static Size getOptimalPreviewSize(final View view, final List<Size> sizes, double dReqRatio) {
      final double ASPECT_TOLERANCE = 0.05;
      if (sizes == null) return null;

      Size optimalSize = null;
      double minDiff = Double.MAX_VALUE;

      int viewWidth = view.getWidth() - (view.getPaddingLeft() + view.getPaddingRight());
      int viewHeight = view.getHeight() - (view.getPaddingTop() + view.getPaddingBottom());

      int iSmallerDim = Math.min(viewHeight, viewWidth);
      double dMinDiff = Double.MAX_VALUE;
      for (Size size : sizes) {
        double ratio = (double) size.width / size.height;
        if (Math.abs(ratio - dReqRatio) > ASPECT_TOLERANCE) continue;
        if (Math.abs(size.height - iSmallerDim) < dMinDiff) {
          optimalSize = size;
          dMinDiff = Math.abs(size.height - iSmallerDim);
        }
      }

      // No size fits the ratio, so the height rule is applied to every size.
      if (optimalSize == null) {
        LogHelper.verbose(TAG,"No preview size match the aspect ratio");

        minDiff = Double.MAX_VALUE;
        for (Size size : sizes) {
          if (Math.abs(size.height - iSmallerDim) < minDiff) {
            optimalSize = size;
            minDiff = Math.abs(size.height - iSmallerDim);
          }
        }
      }
      return optimalSize;
    }
    
    /**
     * An exact width and height match wins; otherwise the size with the nearest aspect ratio, the
     * first one on ties. Example: 1280x720 against 640x480 and 1920x1080 gives 1920x1080.
     */
    public static Size getClosestSize(List<Size> sizes,int width, int height) {
    	Size optimalSize = null;
    	if (sizes == null) return null;
    	
    	double minDiff = Double.MAX_VALUE;
    	double aspectRatio = (double)width/height;

    	for(Size size : sizes) {
    		if(size.width == width && size.height == height) {
    			optimalSize = size;
    			return optimalSize;
    		}
    	}
    	
    	for(Size size : sizes) {
    		 double ratio = (double)size.width/size.height;
    		 double ratioDiff = Math.abs(ratio - aspectRatio);
    		 
    		 if (ratioDiff < minDiff){
    			 minDiff = ratioDiff;
    			 optimalSize = size;
    		 }
    	}
    	return optimalSize;
    }
    
    /**
     * Converts the display's Surface rotation constant into degrees; any other value leaves 0.
     */
    public static int getDisplayRotation(Activity activity) {
    	int rotation = 0;
    	switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
    	case Surface.ROTATION_0: rotation = 0; break;
    	case Surface.ROTATION_90: rotation = 90; break;
    	case Surface.ROTATION_180: rotation = 180; break;
    	case Surface.ROTATION_270: rotation = 270; break;
    	}
    	return rotation;
    }
    
    public static void setDisplayOrientation(Activity activity,int cameraId, Camera camera){
    	int degrees = getDisplayRotation(activity);
    	applyCameraOrientation(cameraId,camera,degrees);
    }
    
    /**
     * Front camera: (270 + 90) % 360 = 0, then (360 - 0) % 360 = 0. Back camera with orientation
     * 90 and degrees 270: (90 - 270 + 360) % 360 = 180.
     */
    public static void applyCameraOrientation(int cameraId,Camera camera, int degrees){
    	CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int activityOrientation = degrees;
        int result = 0;
        
        if(info.facing == CameraInfo.CAMERA_FACING_FRONT){
        	result = (info.orientation + activityOrientation) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        }else{
        	result = (info.orientation - degrees + 360) % 360;
        } 
        LogHelper.info(TAG,"[setCameraDisplayOrientation] info.orientation"+info.orientation+",info.facing:"+info.facing+",degrees:"+activityOrientation+",result:"+result);
        camera.setDisplayOrientation(result);
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure turns the cast into a no-op, so the original throwable propagates
        // unchanged; the declared return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

}
