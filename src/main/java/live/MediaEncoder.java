/*
 * Encoder lifecycle whose encoded output is sent to a FrameWriter.
 */
package live;

public interface MediaEncoder {

    int encode(boolean endOfStream);

    boolean start();

    boolean stop();

    void release();

    void setCallback(FrameWriter frameWriter);
}
