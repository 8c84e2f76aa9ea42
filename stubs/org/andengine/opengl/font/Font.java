/* Stand-in for AndEngine's Font (no registry serves AndEngine): a typeface at a size, measured with an Android */
/* Paint; no glyphs are drawn. */
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

/**
 * Measures text with one locked, shared Paint and hands out copies of it; unlike AndEngine's Font,
 * it keeps no per-letter glyph data in its texture.
 */
public class Font implements IFont {

	private final FontManager fontManager;
	private final ITexture texture;
	private final Paint paint;
	private final float lineHeight;

	public Font(final FontManager fontManager, final ITexture texture, final Typeface typeface, final float size,
			final boolean antiAlias, final int color) {
		this.fontManager = fontManager;
		this.texture = texture;
		this.paint = new Paint();
		this.paint.setTypeface(typeface);
		this.paint.setTextSize(size);
		this.paint.setAntiAlias(antiAlias);
		this.paint.setColor(color);
		final Paint.FontMetrics metrics = this.paint.getFontMetrics();
		this.lineHeight = (float) Math.ceil(metrics.descent - metrics.ascent);
	}

	@Override
	public ITexture getTexture() {
		return this.texture;
	}

	@Override
	public Paint getPaint() {
		synchronized (this.paint) {
			return new Paint(this.paint);
		}
	}

	@Override
	public float measureText(final String text) {
		synchronized (this.paint) {
			return this.paint.measureText(text);
		}
	}

	@Override
	public float getLineHeight() {
		return this.lineHeight;
	}

	@Override
	public void load() {
		this.texture.load();
		this.fontManager.loadFont(this);
	}
}
