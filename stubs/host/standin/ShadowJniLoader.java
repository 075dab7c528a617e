package standin;

import live.JniLoader;

import org.robolectric.annotation.Implements;

/**
 * Stand-in for loading the native libraries (libdyrecorder, libEncoderCore). Naming JniLoader as
 * a shadowed class makes Robolectric instrument it, and an instrumented class has its
 * System.loadLibrary calls skipped; its own code runs unchanged.
 */
@Implements(value = JniLoader.class, isInAndroidSdk = false)
public class ShadowJniLoader {
}
