/*
 * Loads the native recorder libraries once per process; the constructor and getInstance both reach
 * the synchronized loadLibraries, which checks loaded.
 */
package live;

import com.evmeto.lib.log.LogHelper;

public class JniLoader {
	private static final String TAG = "ZC_Java_XEffectJniUtils";
	public static boolean debug = Config.DEBUG;
	/**
	 * Must be set before the first load for EncoderCore to be loaded too; a later change has no
	 * effect once loaded is true.
	 */
	public static boolean useEncoderCore = false;
	private static JniLoader instance = null;
	private static boolean loaded = false;

	public static JniLoader getInstance() {
		if (instance == null) {
			instance = new JniLoader();
		}
		return instance;
	}

	public static boolean isLoaded() {
		return loaded;
	}

	private JniLoader() {
		loadLibraries();
	}
	public static synchronized void loadLibraries() {
		LogHelper.error(TAG, "[loaderJni]");
		if (loaded == false) {
			if (useEncoderCore) {
				System.loadLibrary("EncoderCore");
			}
			System.loadLibrary("dyrecorder");
			loaded = true;
		}
	}
}
