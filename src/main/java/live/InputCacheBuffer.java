/*
 * Ring of eight frame slots shared between a producer calling put and a consumer calling take,
 * with every method synchronized on the instance. writeIndex and readIndex only grow, and a slot
 * is index % 8.
 */
package live;

import com.evmeto.lib.log.LogHelper;

public class InputCacheBuffer implements CacheBuffer {
    public static final String TAG = "ZC_InputCacheBuffer";
    private static final int BUFFER_COUNT = 8;
    private int writeIndex = 0;
    private int readIndex = 0;
    private byte[][] buffers = null;

    private BufferReturner listener;

    public InputCacheBuffer() {
        buffers = new byte[BUFFER_COUNT][];
    }

    @Override
    public synchronized void setReleaseListener(BufferReturner listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void reset() {
        writeIndex = 0;
        readIndex = 0;
        buffers = new byte[BUFFER_COUNT][];
    }


    @Override
    public synchronized void put(byte[] data) {
        // If the slot still holds an unread frame, the ring is full: the oldest frame goes back to
        // the returner and readIndex skips it. Example: after 8 puts with no take, the 9th put
        // returns frame 0 and readIndex becomes 1.
        int index = writeIndex % BUFFER_COUNT;
        byte[] buff = buffers[index];
        buffers[index] = data;
        writeIndex++;
        if (buff != null) {
            if (listener != null) {
                listener.returnBuffer(buff);
            }
            readIndex++;
        }
    }


    @Override
    public synchronized byte[] take() {
        byte[] buff = null;
        // The ring is empty once readIndex has caught up with writeIndex, and null is returned.
        if (readIndex >= writeIndex) {
            LogHelper.debug(TAG, "set is slower the get");
        } else {
            int index = readIndex % BUFFER_COUNT;
            buff = buffers[index];
            // Clearing the slot lets put tell a taken slot from an unread one.
            buffers[index] = null;
            readIndex++;
        }
        return buff;
    }


    @Override
    public synchronized void release(byte[] data) {
        if (listener != null && data != null) {
            listener.returnBuffer(data);
        }
    }
}
