/*
 * Contract for a frame cache filled by put and drained by take.
 */
package live;

public interface CacheBuffer {

    void reset();

    void setReleaseListener(BufferReturner listener);

    void put(byte[] data);

    void release(byte[] data);


    byte[] take();
}
