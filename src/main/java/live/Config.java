/*
 * Global recording defaults and flags kept as static fields. CameraView reads DEFAULT_WIDTH,
 * DEFAULT_HEIGHT and DEFAULT_FPS as its initial preview request, and DEBUG gates its logging.
 */
package live;

import com.dy.live.base.SoraApplication;

public class Config
{
  public static final boolean TRACE = false;
  public static final int MSG_PREPARE = 100;
  public static final int MSG_START = 101;
  public static final int STATE_IDLE = 0;
  public static final int STATE_RECORDING = 1;
  public static final int STATE_PAUSED = 2;
  public static final int BUFFER_SIZE = 131072;
  public static final int CHANNEL_MONO = 1;
  public static final int AUDIO_SAMPLE_RATE = 44100;
  public static final int AUDIO_BITS = 16;
  public static final int AUDIO_CHANNELS = 2;
  public static final int FORMAT_NONE = 0;
  public static final int SAMPLE_ALIGN = 4;
  public static final int LOG_LEVEL = 3;
  public static final int PRIORITY = 2;
  public static final int DEFAULT_MODE = 1;
  /**
   * Copied from the application's debug flag when Config first loads, so later changes to that
   * flag are not seen here.
   */
  public static boolean DEBUG = SoraApplication.DEBUG;
  /**
   * Not final, so they can be changed at runtime; CameraView reads them only when an instance is
   * created.
   */
  public static int DEFAULT_WIDTH = 1280;
  public static int DEFAULT_HEIGHT = 720;
  public static int DEFAULT_FPS = 30;
  public static int DEFAULT_BITRATE = 1600;
  public static int KEY_FRAME_INTERVAL = 10;
  public static String VERSION_NAME = "1.1.0";
  public static String PUSH_URL = "";
  public static String NETWORK_TYPE = "WIFI";
  public static String USER_ID = "";
  public static String STREAM_KEY = "";

	public Config() {
	}
}
