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
    public void onOrientationChanged(int i) {
        // -1 is OrientationEventListener.ORIENTATION_UNKNOWN and is ignored; the listener is
        // called only when the rounded angle changes.
        if (i != -1) {
            i = CameraView.roundToRightAngle(i);
            if (cameraView.orientation != i) {
                cameraView.orientation = i;
                if (cameraView.cameraListener != null) {
                    cameraView.cameraListener.onCameraOpenFailed(cameraView.orientation);
                }
            }
        }
    }
}
