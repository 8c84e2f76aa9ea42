/* Stand-in for AndEngine's BaseTextureAtlasSource (no registry serves AndEngine): where a source sits in an */
/* atlas and how big it is. */
package org.andengine.opengl.texture.atlas.source;

public abstract class BaseTextureAtlasSource {

	protected int mTextureX;
	protected int mTextureY;
	protected final int mTextureWidth;
	protected final int mTextureHeight;

	public BaseTextureAtlasSource(final int textureX, final int textureY, final int textureWidth, final int textureHeight) {
		this.mTextureX = textureX;
		this.mTextureY = textureY;
		this.mTextureWidth = textureWidth;
		this.mTextureHeight = textureHeight;
	}

	public int getTextureX() {
		return this.mTextureX;
	}

	public int getTextureY() {
		return this.mTextureY;
	}

	public int getTextureWidth() {
		return this.mTextureWidth;
	}

	public int getTextureHeight() {
		return this.mTextureHeight;
	}
}
