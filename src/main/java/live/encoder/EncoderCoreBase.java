/*
 * Wraps a MediaCodec encoder in a small state machine (init, ready, started, stopped) and moves
 * frames from byte arrays or an input surface through the codec to a FrameWriter. Subclasses call
 * prepare, create and configure the codec, then call markReady. After that, start() starts the
 * codec, and each encode() call feeds one input and drains every output the codec has ready.
 * Encoded frames are copied into a reused array and handed to the writer with a millisecond
 * timestamp. That timestamp is measured from the shared LiveUtils.baseTimeUs, which markReady and
 * start reset. release() returns the object to the init state.
 */
package live.encoder;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import java.nio.ByteBuffer;

import live.FrameWriter;
import live.MediaEncoder;
import live.camera.LiveUtils;
import com.evmeto.lib.log.LogHelper;

@SuppressLint("NewApi")
public class EncoderCoreBase implements MediaEncoder {
	private String tag = "ZC_EncoderCoreBase";
	protected static final boolean DEBUG = false;
    public static final int STATE_INIT = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_STARTED = 2;
    public static final int STATE_STOPPED = 3;	
    
	/**
	 * markReady moves INIT to READY, start moves READY to STARTED, stop moves STARTED to STOPPED,
	 * and release moves any state back to INIT.
	 */
	protected int state = STATE_INIT;
	protected boolean surfaceInput;
	protected MediaCodec encoder;
    protected MediaCodec.BufferInfo bufferInfo;
    protected Surface inputSurface;
    private FrameWriter listener;

    /**
     * Becomes true once the writer's onPrepared has fired for the current start, so the callback
     * fires only once.
     */
    private boolean started = false;	
    private boolean inputEnded;
    private ByteBuffer[] inputBuffers;
    private ByteBuffer[] outputBuffers;
    /**
     * Reused copy target for output frames. It grows only when a frame is larger, so its length
     * can exceed the size passed with it.
     */
    private byte[] frameBuffer;
    /**
     * A 10 ms wait, used both when dequeueing input buffers and when dequeueing output buffers.
     */
    final int TIMEOUT_US = 10000;
    private long outputCount;
    private long frameCount = 0;
    
    public EncoderCoreBase() {
    	tag = "ZC_B_" + this.getClass().getSimpleName();
        state = STATE_INIT;
    }
    
    protected boolean prepare() {
        // Frees a codec left by an earlier configure before the subclass creates a new one.
        if (state != STATE_INIT) release();
        bufferInfo = new MediaCodec.BufferInfo();
        return true;
    }
    
    protected boolean markReady() {
        inputBuffers = null;
        outputBuffers = null;
        started = false;
        inputEnded = false;
        outputCount = 0;
        state = STATE_READY;

        LiveUtils.baseTimeUs = -1;
        return true;
    }

    @Override
    public boolean start() {
    	boolean ret = false;
		// Resetting baseTimeUs and then setting it to the current time in microseconds makes
		// sendFrame count timestamps from this start.
		LiveUtils.baseTimeUs = -1;
		frameCount = 0;
        if (state == STATE_READY && encoder != null) {
	        if (LiveUtils.baseTimeUs < 0) LiveUtils.baseTimeUs = System.nanoTime() / 1000;		// 更新baseTimeUs
	        encoder.start();
	        state = STATE_STARTED;

			ret = true;
        }
        return ret;
    }
    
	@Override
	public boolean stop() {
	    boolean ret = false;
	    if (state == STATE_STARTED && encoder != null) {
	        try {
	            // A failed stop is only logged, and the state still moves to stopped.
	            encoder.stop();
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        state = STATE_STOPPED;
	        ret = true;
	    }
	    
	    return ret;
	}
    
    public MediaFormat getOutputFormat() {
    	if (encoder != null) {
    		return encoder.getOutputFormat();
    	}
    	return null;
    }
    
    @Override
    public void release() {
        releaseCodec();
    }
    
    private void releaseCodec() {
        if (encoder != null) {
            // The codec is stopped before it is released, and the state returns to INIT whatever
            // it was before.
            encoder.stop();
            encoder.release();
            encoder = null;
        }
        started = false;
        outputCount = 0;
        state = STATE_INIT;
    }
    
    /**
     * Hook that lets a subclass convert a raw frame before it is copied into the codec; the base
     * returns the array unchanged.
     */
    protected byte[] preprocess(final byte[] bytes) {
    	return bytes;
    }

    public void feedInput(byte[] inbuffer, int size) {
        if ((state == STATE_STARTED) && (encoder != null)) {
            // A null input is replaced by the frame from the writer's takeFrame, at its full length.
            if ((inbuffer == null) && (listener != null)) {
            	inbuffer = listener.takeFrame();
            	if (inbuffer != null) {
            		size = inbuffer.length;
            	}
            }
            
            if (inbuffer != null && size > 0) {
            	inputBuffers = encoder.getInputBuffers();
            	// If no input buffer frees within 10 ms, the frame is not queued but is still
            	// handed back through releaseFrame below.
            	int index = encoder.dequeueInputBuffer(TIMEOUT_US);

            	if (index >= 0) {
                    final ByteBuffer buffer = inputBuffers[index];
                    buffer.clear();

                    final byte[] bytes = preprocess(inbuffer);
                    // Clamps the size to the input buffer's capacity. For example, a 6000-byte
                    // frame into a 4096-byte buffer queues only the first 4096 bytes.
                    if (size > buffer.limit()) size = buffer.limit();
                    buffer.put(bytes, 0, size);
                    // The input timestamp is the current monotonic time in microseconds, not a
                    // time carried with the frame.
                    encoder.queueInputBuffer(index, 0, size, System.nanoTime() / 1000, 0);
                }
            }
            
            if (listener != null)
            	listener.releaseFrame(inbuffer);
        }
    }
    
    private void notifyStarted() {
        // onPrepared runs once per start, on the format change or the first output buffer, whichever
        // comes first.
        if (listener != null && !started)
            listener.onPrepared();
        started = true;
    }

    @Override
    public int encode(final boolean endOfStream) {
        return encode(endOfStream, null, 0);
    }
    
    // 返回  1:有frame被编解码	-1:没有frame被编解码，可能需要更多frame	-2:end of frames		-3:end of stream
	public synchronized int encode(final boolean endOfStream, final byte[] bytes, int size) {
		// This becomes 1 once a frame is sent. A drain ends at INFO_TRY_AGAIN_LATER and returns
		// -1 only when it sent no frame.
		int result = -1;

		if (state != STATE_STARTED) {
			LogHelper.debug(tag, "retrun mState :" + state);
			return -1;
		}
		
		if (encoder == null) {
			LogHelper.debug(tag, "retrun mEncoder is null");
			return -2;
		}
		
		// Once end of input has been signalled, later calls return -2 without touching the codec.
		if (inputEnded)
			return -2;
		
		// Only surface input is ended by signalling. With buffer input, endOfStream only silences
		// the warning below when the codec flags end of stream.
		if (endOfStream && inputSurface != null) {
			encoder.signalEndOfInputStream();
			inputEnded = true;
			return -3;
		}
		
		// 添加编解码帧
		feedInput(bytes, size);
		
		// Output indexes refer into the current array, so it is fetched each call and again on
		// INFO_OUTPUT_BUFFERS_CHANGED.
		outputBuffers = encoder.getOutputBuffers();
		for(;;) {
			// Leaves the drain if the state is no longer started, returning the result built up so
			// far.
			if (state != STATE_STARTED) break;
			
			int index = encoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);

			if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
				return result;
			} else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
				// get output buffers again
				outputBuffers = encoder.getOutputBuffers();
			} else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
				// this status indicate the output format of codec is changed.
				// this should come only once before actual encoded data is output.
				notifyStarted();
			} else if (index < 0) {
				LogHelper.warn(tag, "unexpected result from encoder.dequeueOutputBuffer: " + index);
				return -1;
			} else {
                final ByteBuffer buffer = outputBuffers[index];
				if (buffer == null) {
					throw new RuntimeException("encoderOutputBuffer " + index + " was null");
				}				
								
				outputCount++;
				// The first output buffer also counts as started, for codecs that emit data before
				// any format change.
				if (outputCount == 1) notifyStarted();

				// frame type passed to the writer: 2 = codec config, 1 = key frame, 0 = other
				int frameType = 0;
				if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
					frameType = 2;
				}
				
				if (bufferInfo.size != 0) {							
					// Exact equality means a buffer carrying the key-frame flag together with any
					// other flag stays type 0.
					if (frameType == 0 && bufferInfo.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME)
						frameType = 1;
					
					buffer.position(bufferInfo.offset);
					buffer.limit(bufferInfo.offset + bufferInfo.size);
						
					long tts = bufferInfo.presentationTimeUs;
					if (listener != null) {
						if (frameBuffer == null || frameBuffer.length < bufferInfo.size) {
							frameBuffer = new byte[bufferInfo.size];
						}
						buffer.get(frameBuffer, 0, bufferInfo.size);

						// A zero codec timestamp is replaced by the current time in microseconds.
						if (tts == 0)
							tts = System.nanoTime() / 1000;
						sendFrame(frameBuffer, bufferInfo.size, tts, frameType);
					}
				}
				
				// Every dequeued buffer is released, including empty and config buffers, and each
				// one sets the result to 1.
				encoder.releaseOutputBuffer(index, false);
				result = 1;
				if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
					if (!endOfStream)
						LogHelper.warn(tag, "reached end of stream unexpectedly");
					return -2;
				}
			}	
		}

		return result;
	}
	
	private void sendFrame(byte[] buffer, int size, long tts, int frameType) {
		// If baseTimeUs is still -1, the first non-config frame's time becomes zero. Example: base
		// 5,000,000 µs and tts 5,040,000 µs give 40,000 / 1000 = 40 ms. Times before the base
		// clamp to 0.
		if (LiveUtils.baseTimeUs < 0 && frameType != 2) {
			LiveUtils.baseTimeUs = tts;
	    }
		frameCount ++;
	    tts = (tts - LiveUtils.baseTimeUs) / 1000;
	    if (tts < 0) tts = 0;

		listener.writeFrame(buffer, size, tts, frameType);			
	}
	
	@Override
	public void setCallback(FrameWriter listener) {
		this.listener = listener;
	}
	
    /**
     * Logs src as space-separated hex in chunks, flushing after index 0 and after every 500th
     * index. It returns only the part after the last flush, or null for a null or empty array.
     */
    public String bytesToHexString(byte[] src){
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        LogHelper.info("ZC_", "[bytesToHexString] src.length:" + src.length+",mFrameCount:"+frameCount);            
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            hv.length();
            stringBuilder.append(hv).append(" ");
            if(i%500==0){
                LogHelper.info("ZC_", ""+stringBuilder.toString());
                stringBuilder = new StringBuilder("");
            }
        }
        LogHelper.info("ZC_", "[bytesToHexString] end "+stringBuilder.toString());
        return stringBuilder.toString();
    }
}
