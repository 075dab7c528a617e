/*
 * Builds an H.264 MediaCodec encoder for a given size, bit rate and frame rate. It first scans the
 * device codec list for the highest AVC profile within a fixed range and, if one qualifies,
 * creates that encoder by name. In surface mode the codec is configured for surface input and
 * exposes an input Surface. Otherwise it tries a fixed list of YUV color formats until configure
 * succeeds and records the one that worked. preprocess then converts each NV21 input frame to the
 * matching layout before the base class queues it. configure must succeed before start().
 */
package live.encoder;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import java.io.IOException;

import live.Config;
import live.camera.LiveUtils;

@SuppressLint("NewApi")
public class VideoEncoderCore extends EncoderCoreBase {
	private static final String TAG = "ZC_EncoderCoreVideo";
	private static final String MIME_TYPE = "video/avc";	// H.264 Advanced Video
	private static final int I_FRAME_INTERVAL = Config.KEY_FRAME_INTERVAL;
	public int frameRate;
	protected int width, height;
	/**
	 * configure tries these in this order. Each entry pairs a conversion type read by preprocess
	 * with the codec color format to request.
	 */
	private ColorFormatInfo[] candidateFormats = new ColorFormatInfo[] { new ColorFormatInfo(this, FORMAT_I420_PLANAR, CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar),
			new ColorFormatInfo(this, FORMAT_SURFACE_MODE, CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar), new ColorFormatInfo(this, FORMAT_NV12, CodecCapabilities.COLOR_FormatYUV420Planar),
			new ColorFormatInfo(this, FORMAT_NV12, CodecCapabilities.COLOR_FormatYUV420PackedPlanar), new ColorFormatInfo(this, FORMAT_I420_PLANAR, CodecCapabilities.COLOR_FormatYUV420SemiPlanar) };
	private ColorFormatInfo surfaceFormat = new ColorFormatInfo(this, FORMAT_SURFACE, CodecCapabilities.COLOR_FormatSurface);
	/**
	 * Null until a configure succeeds. While it is null, getColorFormat throws and preprocess
	 * skips conversion.
	 */
	private ColorFormatInfo selectedFormat;

	public static final int FORMAT_I420_PLANAR = 100;
	public static final int FORMAT_SURFACE_MODE = 101;
	public static final int FORMAT_NV12 = 102;
	public static final int FORMAT_SURFACE = 1000;

	private int frameSize;

	protected static final boolean DEBUG = false;

	public VideoEncoderCore() {
		super();
		surfaceInput = true;
	}

	public boolean configure(int width, int height, int bitRate, int frameRate, int format) {
		super.prepare();

		this.frameRate = frameRate;
		this.width = width;
		this.height = height;
		this.frameSize = this.width * this.height * 3 / 2;

		final MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
		mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
		mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
		mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);				// 产生关键帧的间隔时长(秒)

		// pick the highest AVC profile (Main..High444, level 3..5.2) offered by a single encoder
		int typeCount = MediaCodecList.getCodecCount();
		int profile = 0;
		int level = 0;
		String codecname = null;
		MediaCodecInfo codec = null;
		for (int i = 0; i < typeCount; i++) {
			MediaCodecInfo cInfo = MediaCodecList.getCodecInfoAt(i);
			if (cInfo.isEncoder()) {
				String[] types = cInfo.getSupportedTypes();
				for (String type : types) {
					if ("video/avc".equalsIgnoreCase(type)) {
						MediaCodecInfo.CodecCapabilities capabilities = cInfo.getCapabilitiesForType("video/avc");
						for (MediaCodecInfo.CodecProfileLevel pl : capabilities.profileLevels) {
							// The check profile <= pl.profile keeps the highest profile seen. The
							// level comes from the last accepted entry, so it is not necessarily
							// the highest level.
							if (profile <= pl.profile && pl.profile >= CodecProfileLevel.AVCProfileMain && pl.profile <= CodecProfileLevel.AVCProfileHigh444 && pl.level >= CodecProfileLevel.AVCLevel3 && pl.level <= CodecProfileLevel.AVCLevel52) {
								// The first encoder with an accepted entry fixes codecname, so
								// later encoders are ignored even if they offer a higher profile.
								if (codecname == null || cInfo.getName().equals(codecname)) {
									profile = pl.profile;
									codecname = cInfo.getName();
									level = pl.level;
									codec = cInfo;
								}
							}
						}
					}
				}
			}
		}

		// Profile and level are left to the codec's default on one specific device product, or
		// when no entry qualified.
		if (!Build.PRODUCT.equals("hammerhead") && profile != 0) {
			mediaFormat.setInteger(MediaFormat.KEY_PROFILE, profile);
			if (level != 0) {
				mediaFormat.setInteger(MediaFormat.KEY_LEVEL, level);
			}
		}
		Config.USER_ID = profileName(profile);
		Config.STREAM_KEY = levelName(level);

		try {
			// With no qualifying encoder, the platform chooses any AVC encoder.
			if (codec != null) {
				encoder = MediaCodec.createByCodecName(codec.getName());
			} else {
				encoder = MediaCodec.createEncoderByType(MIME_TYPE);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		// The format argument only chooses between surface mode and the candidate loop; its other
		// values are not read.
		if (format != FORMAT_SURFACE_MODE) {
			for (int i = 0; i < candidateFormats.length; i++) {
				try {
					mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, candidateFormats[i].colorFormat);
					// A configure that throws is logged and the next candidate is tried, so
					// selectedFormat is set only by the first success.
					encoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

					selectedFormat = candidateFormats[i];
					break;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, surfaceFormat.colorFormat);
			encoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
			selectedFormat = surfaceFormat;
			// get Surface for encoder input - this method is only able to call between configure(...) and start().  
			inputSurface = encoder.createInputSurface();
		}

		// If every candidate threw, configure returns false and the state stays at STATE_INIT, so
		// start() fails.
		if (selectedFormat == null) {
			return false;
		}

		super.markReady();
		return true;
	}

	/**
	 * Non-null only after a surface-mode configure. encode(true) ends input through this surface.
	 */
	public Surface getInputSurface() {
		return inputSurface;
	}

	public int getColorFormat() {
		if (selectedFormat == null) throw new RuntimeException("mColorFormatBean is null");
		return selectedFormat.formatType;
	}

	@Override
	protected byte[] preprocess(byte[] bytes) {
		// Auto convert
		if (!"P6-T00".equals(Build.PRODUCT) && selectedFormat != null) {
			if (selectedFormat.formatType == FORMAT_I420_PLANAR) {
				bytes = LiveUtils.nv21ToI420(bytes, width, height);
			} else if (selectedFormat.formatType == FORMAT_NV12) {
				bytes = LiveUtils.nv21ToYv12(bytes, width, height);
			}
		}

		return bytes;
	}

	/**
	 * Values not listed, including 0 when no profile was chosen, come back as their decimal
	 * digits.
	 */
	private String profileName(int profile) {
		switch (profile) {
		case CodecProfileLevel.AVCProfileBaseline:
			return "Baseline";
		case CodecProfileLevel.AVCProfileMain:
			return "Main";
		case CodecProfileLevel.AVCProfileExtended:
			return "Extended";
		case CodecProfileLevel.AVCProfileHigh:
			return "High";
		case CodecProfileLevel.AVCProfileHigh10:
			return "High10";
		case CodecProfileLevel.AVCProfileHigh422:
			return "High422";
		case CodecProfileLevel.AVCProfileHigh444:
			return "High444";
		}
		return profile + "";
	}

	/**
	 * An unknown level, or 0 when none was chosen, likewise returns its decimal digits.
	 */
	private String levelName(int level) {
		switch (level) {
		case CodecProfileLevel.AVCLevel1:
			return "Level1";
		case CodecProfileLevel.AVCLevel1b:
			return "Level1b";
		case CodecProfileLevel.AVCLevel11:
			return "Level11";
		case CodecProfileLevel.AVCLevel12:
			return "Level12";
		case CodecProfileLevel.AVCLevel13:
			return "Level113";
		case CodecProfileLevel.AVCLevel2:
			return "Level2";
		case CodecProfileLevel.AVCLevel21:
			return "Level21";
		case CodecProfileLevel.AVCLevel22:
			return "Level22";
		case CodecProfileLevel.AVCLevel3:
			return "Level3";
		case CodecProfileLevel.AVCLevel31:
			return "Level31";
		case CodecProfileLevel.AVCLevel32:
			return "Level32";
		case CodecProfileLevel.AVCLevel4:
			return "Level4";
		case CodecProfileLevel.AVCLevel41:
			return "Level41";
		case CodecProfileLevel.AVCLevel42:
			return "Level42";
		case CodecProfileLevel.AVCLevel5:
			return "Level5";
		case CodecProfileLevel.AVCLevel51:
			return "Level51";
		case CodecProfileLevel.AVCLevel52:
			return "Level52";
		}
		return level + "";
	}
}
