package live.gl.magic;

/**
 * Stand-in for the beauty filter drawn over the camera texture. It keeps the sizes it is given
 * and draws nothing.
 */
public class MagicFilter {
    int inputWidth, inputHeight;
    int displayWidth, displayHeight;

    public void init() {
    }

    public void onInputSizeChanged(int width, int height) {
        inputWidth = width;
        inputHeight = height;
    }

    public void onDisplaySizeChanged(int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    public void draw(float[] textureMatrix) {
    }
}
