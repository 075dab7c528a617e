package live.gl;

/**
 * Stand-in for the render pipeline's texture source: which kind of texture it samples.
 */
public class TextureSource {
    final TextureType type;

    public TextureSource(TextureType type) {
        this.type = type;
    }
}
