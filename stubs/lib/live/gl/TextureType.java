package live.gl;

/**
 * Stand-in for the render pipeline's texture kinds; TEXTURE_EXT is the camera's external (OES)
 * texture.
 */
public enum TextureType {
    TEXTURE_EXT
}
