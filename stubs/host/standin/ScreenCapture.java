/*
 * Stand-in for the system's screen capture, which Robolectric lacks: the consent screen that
 * MediaProjectionManager.createScreenCaptureIntent() opens (answered here as a user tapping
 * "start now") and the projection token the media projection service hands back with it. Also
 * the platform's per-app setting for MediaProjection's change 269849258 (a callback must be
 * registered before capture), which the platform applies from target SDK 34 only and Robolectric
 * applies to every app.
 */
package standin;

import android.app.Activity;
import android.compat.Compatibility;
import android.content.ComponentName;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.os.Binder;
import android.os.Bundle;

import java.lang.reflect.Proxy;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

public final class ScreenCapture {
    private static final long REQUIRES_CALLBACK = 269849258L;
    private static final String EXTRA_MEDIA_PROJECTION = "android.media.projection.extra.EXTRA_MEDIA_PROJECTION";

    private ScreenCapture() {
    }

    /** Applies the target-SDK gate of change 269849258 (once per process). */
    public static void install() {
        final Compatibility.BehaviorChangeDelegate platform = Compatibility.getBehaviorChangeDelegate();
        if (platform instanceof TargetGate) {
            return;
        }
        Compatibility.setBehaviorChangeDelegate(new TargetGate() {
            @Override
            public boolean isChangeEnabled(long changeId) {
                if (changeId == REQUIRES_CALLBACK) {
                    return RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 34;
                }
                return platform.isChangeEnabled(changeId);
            }
        });
    }

    interface TargetGate extends Compatibility.BehaviorChangeDelegate {
    }

    /** Whether an intent an activity started is the system's capture consent. */
    public static boolean isConsent(Intent intent) {
        ComponentName consent = ComponentName.unflattenFromString(RuntimeEnvironment.getApplication()
                .getResources().getString(com.android.internal.R.string.config_mediaProjectionPermissionDialogComponent));
        return consent != null && consent.equals(intent.getComponent());
    }

    /** Answers the consent the activity asked for: RESULT_OK with a new projection token. */
    public static void grant(Activity activity, Intent request) {
        // No dialog appears and the answer is always RESULT_OK, where a user on a device can
        // decline and the activity gets RESULT_CANCELED.
        Binder token = new Binder();
        token.attachInterface(projection(token), "android.media.projection.IMediaProjection");
        Bundle extras = new Bundle();
        extras.putBinder(EXTRA_MEDIA_PROJECTION, token);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtras(extras));
    }

    /** The projection behind a token: valid from consent until stopped, then tells its callback. */
    private static IMediaProjection projection(final Binder token) {
        final IMediaProjectionCallback[] callback = new IMediaProjectionCallback[1];
        final boolean[] stopped = new boolean[1];
        return (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[] {IMediaProjection.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder":
                            return token;
                        case "start":
                        case "registerCallback":
                            callback[0] = (IMediaProjectionCallback) args[0];
                            return null;
                        case "stop":
                            if (!stopped[0] && callback[0] != null) {
                                callback[0].onStop();
                            }
                            stopped[0] = true;
                            return null;
                        case "isValid":
                        case "canProjectVideo":
                            return !stopped[0];
                        case "applyVirtualDisplayFlags":
                            return args[0];
                        case "getTaskId":
                            return -1;
                        case "toString":
                            return "MediaProjection stand-in";
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        // Any other call on the projection does nothing and returns false, 0 or
                        // null, where the system's projection service would act on it.
                        default:
                            Class<?> type = method.getReturnType();
                            return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : null;
                    }
                });
    }
}
