/*
 * An animation begun while the view is attached keeps running after it detaches, unlike on a
 * device.
 */
package standin;

import android.view.animation.Animation;
import android.widget.LinearLayout;

import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLinearLayout;

/**
 * Stand-in for the device's drawing of view animations, for the kind of view that the app
 * animates (LinearLayout: the floating toolbar's bar). On a device an animation runs only as its
 * view is drawn, so a view that has left its window doesn't animate; Robolectric's own runner
 * would run the animation there and end it.
 */
@Implements(LinearLayout.class)
public class ShadowAnimatedLayout extends ShadowLinearLayout {
    @RealObject
    private LinearLayout view;

    @Override
    protected void setAnimation(Animation animation) {
        super.setAnimation(animation);
        if (animation != null && !view.isAttachedToWindow()) {
            clearAnimation();
        }
    }
}
