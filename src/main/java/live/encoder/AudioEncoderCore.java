/*
 * Sets up an AAC ("audio/mp4a-latm") MediaCodec encoder that takes PCM byte arrays and sends
 * encoded frames through the base class's FrameWriter path. configure must run before start(). It
 * releases any previous codec, builds the format, creates and configures the codec, then marks the
 * state ready.
 */
package live.encoder;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;

import live.Config;
import live.camera.LiveUtils;
import com.evmeto.lib.log.LogHelper;

@SuppressLint("NewApi")
public class AudioEncoderCore extends EncoderCoreBase {
	private static final String TAG = "ZC_EncoderCoreAudio";
	private static final String MIME_TYPE = "audio/mp4a-latm";
	protected static final boolean DEBUG = false;
	
	public AudioEncoderCore() {
		super();

		surfaceInput = false;
	}
	
	public boolean configure(int bitRate, int samplingRate, int channelCount, int profile) {
		super.prepare();
		MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE, samplingRate, LiveUtils.normalizeFormat(channelCount));
		format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
			
		try {
			encoder = MediaCodec.createEncoderByType(MIME_TYPE);
			if (Config.DEBUG) LogHelper.info(TAG, "name:" + encoder);
		} catch (Exception e) {
			e.printStackTrace();
			// The state is still STATE_INIT here, so a later start() returns false.
			return false;
		}
		
		// No input surface is created, so inputSurface stays null and encode(true) drains output
		// instead of signalling end of input.
		encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		
		// The state becomes ready only after a successful configure, so only then can start()
		// start the codec.
		super.markReady();
		return true;
	}
	
}
