/* Stand-in for AndEngine's TextureOptions (no registry serves AndEngine): filtering and alpha handling, kept only. */
package org.andengine.opengl.texture;

public class TextureOptions {

	public static final TextureOptions NEAREST_PREMULTIPLYALPHA = new TextureOptions(false, true);
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true, true);
	/** Used when an atlas is made without options. */
	public static final TextureOptions DEFAULT = new TextureOptions(false, false);

	private final boolean bilinear;
	private final boolean premultiplyAlpha;

	private TextureOptions(final boolean bilinear, final boolean premultiplyAlpha) {
		this.bilinear = bilinear;
		this.premultiplyAlpha = premultiplyAlpha;
	}

	public boolean isBilinear() {
		return this.bilinear;
	}

	public boolean isPremultiplyAlpha() {
		return this.premultiplyAlpha;
	}
}
