/*
 * Tracks device orientation for a CameraView. It stores the angle rounded by
 * CameraView.roundToRightAngle in cameraView.orientation and tells the camera listener only when
 * that stored value changes.
 */
package live;

import android.content.Context;
import android.view.OrientationEventListener;

class OrientationListener extends OrientationEventListener {
    final CameraView cameraView;

    public OrientationListener(CameraView camera, Context context) {
        super(context);
        cameraView = camera;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // ORIENTATION_UNKNOWN is ignored; the listener is called only when the rounded angle changes.
        if (orientation != ORIENTATION_UNKNOWN) {
            orientation = CameraView.roundToRightAngle(orientation);
            // Comparing the rounded value keeps small tilts from firing repeated callbacks.
            if (cameraView.orientation != orientation) {
                cameraView.orientation = orientation;
                if (cameraView.cameraListener != null) {
                    cameraView.cameraListener.onOrientationChanged(cameraView.orientation);
                }
            }
        }
    }
}
