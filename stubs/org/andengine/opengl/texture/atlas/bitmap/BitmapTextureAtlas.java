/* Stand-in for AndEngine's BitmapTextureAtlas (no registry serves AndEngine): a texture of a fixed size */
/* that regions are cut from; no bitmap is kept. */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

/**
 * Loading only adds the atlas to its TextureManager's set, which isLoaded then reads; AndEngine's
 * atlas also uploads its bitmaps to GL.
 */
public class BitmapTextureAtlas implements ITexture {

	private final TextureManager textureManager;
	private final int width;
	private final int height;
	private final TextureOptions textureOptions;

	public BitmapTextureAtlas(final TextureManager textureManager, final int width, final int height) {
		this(textureManager, width, height, TextureOptions.DEFAULT);
	}

	public BitmapTextureAtlas(final TextureManager textureManager, final int width, final int height,
			final TextureOptions textureOptions) {
		this.textureManager = textureManager;
		this.width = width;
		this.height = height;
		this.textureOptions = textureOptions;
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	public TextureOptions getTextureOptions() {
		return this.textureOptions;
	}

	@Override
	public void load() {
		this.textureManager.loadTexture(this);
	}

	@Override
	public boolean isLoaded() {
		return this.textureManager.isLoaded(this);
	}
}
