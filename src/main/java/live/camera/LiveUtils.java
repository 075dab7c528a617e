/*
 * Static helpers for the live capture code: folding format codes together, reordering NV21 chroma
 * bytes into other layouts, reading the baseband version, measuring external storage, and deciding
 * once whether the audio hardware encoder is allowed on this device. audioHardEncoderState caches
 * that decision in a public static field that callers can read or reset.
 */
package live.camera;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.evmeto.lib.log.LogHelper;

import java.io.File;
import java.lang.reflect.Method;

import live.Config;

public class LiveUtils {
    private final static String TAG = "ZC_LiveUtils";
    
    public static long baseTimeUs = -1L;
	/**
	 * -1 means not yet checked, 0 blocked, 1 allowed; set by isAudioHardEncoderSupported.
	 */
	public static int audioHardEncoderState = -1;
	public static String hardEncoderBlacklist[] = { "S8-50F" };
	
	// Collapses related format codes into one common code
	public static int normalizeFormat(int format) {
        // Codes not listed pass through unchanged: 16 gives 1, 12 gives 2, 7 stays 7.
        switch (format) {
            case 1:
            case 2:
            case 16:
                format = 1;
                break;
            case 3:
            case 12:
                format = 2;
                break;
        }
        return format;
    }
	
	/**
	 * Needs nv21 to hold at least width*height luma bytes plus 2*(width*height/4) chroma bytes.
	 * Example at 4x2: chroma starts at 8, offsets 9 and 11 fill buffer 8 and 9, and offsets 8 and
	 * 10 fill buffer 10 and 11.
	 */
	public static byte[] nv21ToYv12(byte[] nv21,int width,int height) {
        byte[] buffer = new byte[nv21.length];
        int frameSize = width * height;
        int qFrameSize = frameSize / 4;

        System.arraycopy(nv21, 0, buffer, 0, frameSize); // Y
        
        // chroma bytes at odd offsets form the first plane
        int index = frameSize;
        for (int i = frameSize + 1, n = 0; n < qFrameSize; i += 2, n++) {
            buffer[index] = nv21[i];
            ++index;
        }
        // chroma bytes at even offsets form the second plane
        index = frameSize + qFrameSize;
        for (int i = frameSize, n = 0; n < qFrameSize; i += 2, n++) {
            buffer[index] = nv21[i];
            ++index;
        }
        return buffer;
    }
	
	/**
	 * The output stays interleaved at the same length; chroma bytes a b c d become b a d c.
	 */
	public static byte[] nv21ToI420(byte[] nv21,int width,int height) {
        byte[] buffer = new byte[nv21.length];
        int frameSize = width * height;
        int qFrameSize = frameSize / 4;

        System.arraycopy(nv21, 0, buffer, 0, frameSize); // Y
        // swaps each interleaved pair of chroma bytes
        int index = frameSize;
        for (int i = frameSize + 1, n = 0; n < qFrameSize; i += 2, n++) {
            buffer[index] = nv21[i];
            index+=2;
        }
        index = frameSize + 1;
        for (int i = frameSize, n = 0; n < qFrameSize; i += 2, n++) {
            buffer[index] = nv21[i];
            index+=2;
        }
        return buffer;
    }
	
	public static String getBasebandVersion(){
		String basebandVersion = "unknow";
		
		try{
		     Class<?> c = Class.forName("android.os.SystemProperties");
		     Method get = c.getMethod("get", new Class[] { String.class, String.class });
		     // Calls the hidden SystemProperties.get(key, default) by reflection, so an absent
		     // property yields "no message" and any reflection failure yields "unknow".
		     Object result = get.invoke(null, new Object[] { "gsm.version.baseband", "no message" });
		     System.out.println(">>>>>>><<<<<<<" + result);
		     basebandVersion = (String) result;
		}catch (Exception e) {
			e.printStackTrace();
			basebandVersion = "unknow";
		}
		
		return basebandVersion;
	}

    public static long getTotalExternalStorage() {
        long totalInternalStorage = -1L;
        
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stats = new StatFs(path.getPath());
            // The block count is a long, so the product is computed in long. Example: 4096-byte
            // blocks times 1,000,000 gives 4,096,000,000 bytes. Returns -1 when storage is not
            // mounted.
            long blockSize = stats.getBlockSize();
            long totalBlocks = stats.getBlockCount();
            totalInternalStorage = totalBlocks * blockSize;
        }
        
        return totalInternalStorage;
    }

    public static long getAvailableExternalStorage() {
        long availableInternalStorage = -1L;
        
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stats = new StatFs(path.getPath());
            long blockSize = stats.getBlockSize();
            long availableBlocks = stats.getAvailableBlocks();
            availableInternalStorage = availableBlocks * blockSize;
        }
        
        return availableInternalStorage;
    }

    public static boolean hasEnoughStorage() {
        // The threshold is 209,715,200 bytes (200 MiB); unmounted storage reports -1 and therefore
        // fails.
        return getAvailableExternalStorage() >= 1024 * 1024 * 200L;
    }
	
    /**
     * Only the first call checks Build.PRODUCT, case-insensitively, against the blacklist; later
     * calls return the cached state.
     */
    public static boolean isAudioHardEncoderSupported() {
        if (audioHardEncoderState == -1) {
			for(String info : hardEncoderBlacklist){
				if (Build.PRODUCT.equalsIgnoreCase(info)) {
					// Blacklisted device: audio hard encoder not supported
					if (Config.DEBUG) {
						LogHelper.info(TAG,"hasEnableAudioHardEncoder false " + Build.PRODUCT);
					}
					audioHardEncoderState = 0;
					return false;
				}
			}

			audioHardEncoderState = 1;
			LogHelper.info(TAG,"hasEnableAudioHardEncoder true " + Build.PRODUCT);
			return true;
		} else if(audioHardEncoderState == 1) {
			return true;
		} else {
			return false;
		}
    }
	
}
