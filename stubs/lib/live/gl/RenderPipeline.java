package live.gl;

/**
 * Stand-in for the GL render pipeline that draws the camera's external texture. It hands out
 * texture ids and keeps the sizes it is given; it draws nothing.
 */
public class RenderPipeline {
    private static int lastTexture = 0;

    private final Program program = new Program();

    public RenderPipeline(TextureSource source) {
    }

    public int createTexture() {
        synchronized (RenderPipeline.class) {
            return ++lastTexture;
        }
    }

    public void setMirror(boolean horizontal, boolean vertical) {
    }

    public void release(boolean deleteProgram) {
    }

    public Program getProgram() {
        return program;
    }

    public static class Program {
        public String tag;
        int viewportWidth, viewportHeight;
        int textureWidth, textureHeight;

        public void setViewportSize(int width, int height) {
            viewportWidth = width;
            viewportHeight = height;
        }

        public void setTextureSize(int width, int height) {
            textureWidth = width;
            textureHeight = height;
        }
    }
}
