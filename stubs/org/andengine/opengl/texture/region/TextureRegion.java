/* Stand-in for AndEngine's TextureRegion (no registry serves AndEngine): a rectangle of a texture. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Unlike AndEngine's TextureRegion, this stub has no U/V coordinates, scale or rotation.
 */
public class TextureRegion implements ITextureRegion {

	private final ITexture texture;
	private final float textureX;
	private final float textureY;
	private final float width;
	private final float height;

	public TextureRegion(final ITexture texture, final float textureX, final float textureY, final float width, final float height) {
		this.texture = texture;
		this.textureX = textureX;
		this.textureY = textureY;
		this.width = width;
		this.height = height;
	}

	@Override
	public ITexture getTexture() {
		return this.texture;
	}

	@Override
	public float getTextureX() {
		return this.textureX;
	}

	@Override
	public float getTextureY() {
		return this.textureY;
	}

	@Override
	public float getWidth() {
		return this.width;
	}

	@Override
	public float getHeight() {
		return this.height;
	}
}
