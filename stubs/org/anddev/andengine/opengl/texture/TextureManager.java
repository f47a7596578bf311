// Stand-in for AndEngine GLES1 (not served by any registry), written from this project's callers.
package org.anddev.andengine.opengl.texture;

/**
 * Would upload textures to the GPU. The stand-in draws nothing, so there is nothing to upload.
 */
public class TextureManager {
	public void loadTextures(final Texture... pTextures) {
	}
}
