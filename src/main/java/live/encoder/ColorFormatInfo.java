/*
 * Immutable value pairing an encoder format type with a MediaCodec color constant. Both final
 * fields are set once at construction.
 */
package live.encoder;

/**
 * One color format a video encoder may be configured with: formatType is the encoder's own type
 * (VideoEncoderCore.FORMAT_*), colorFormat the MediaCodec color constant.
 */
class ColorFormatInfo {
    final int formatType;
    final int colorFormat;

    ColorFormatInfo(VideoEncoderCore encoder, int formatType, int colorFormat) {
        this.formatType = formatType;
        this.colorFormat = colorFormat;
    }
}
