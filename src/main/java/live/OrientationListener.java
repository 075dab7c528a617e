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
        // -1 is OrientationEventListener.ORIENTATION_UNKNOWN and is ignored; the listener is
        // called only when the rounded angle changes.
        if (orientation != -1) {
            orientation = CameraView.roundToRightAngle(orientation);
            if (cameraView.orientation != orientation) {
                cameraView.orientation = orientation;
                if (cameraView.cameraListener != null) {
                    cameraView.cameraListener.onOrientationChanged(cameraView.orientation);
                }
            }
        }
    }
}
