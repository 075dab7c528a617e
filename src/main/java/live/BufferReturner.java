/*
 * Takes back a byte buffer that a cache has finished with.
 */
package live;

public abstract class BufferReturner {
    public abstract void returnBuffer(byte[] buff);
}
