package de.seldania.sf3d.ui.jpct.font;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;

import de.seldania.sf3d.ui.jpct.util.Rectangle;

/**
 * A bitmap font for the frame buffer: the printable Latin-1 characters are drawn once, white, into
 * one glyph texture, and text is blitted glyph by glyph from its cells.
 */
public class Font {

	private static final int COLUMNS = 16;
	private static final int GLYPH_COUNT = 95 + 96;

	/**
	 * Height of one line in pixels: the typeface's ascent plus descent at this size.
	 */
	public int fontHeight;

	private final Paint paint;
	private final Texture glyphs;
	private final int cellWidth;
	/**
	 * Distance from the top of a cell to the baseline.
	 */
	private final int ascent;

	Font(Typeface typeface, int size) {
		paint = new Paint();
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);

		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		ascent = -metrics.ascent;
		fontHeight = metrics.descent - metrics.ascent;

		float widest = 0;
		for (char c = 0; c < 256; c++) {
			if (glyphIndex(c) >= 0) {
				widest = Math.max(widest, paint.measureText(String.valueOf(c)));
			}
		}
		cellWidth = (int) Math.ceil(widest) + 1;

		int rows = (GLYPH_COUNT + COLUMNS - 1) / COLUMNS;
		Bitmap bitmap = Bitmap.createBitmap(COLUMNS * cellWidth, rows * fontHeight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (char c = 0; c < 256; c++) {
			int index = glyphIndex(c);
			if (index >= 0) {
				canvas.drawText(String.valueOf(c), cellX(index), cellY(index) + ascent, paint);
			}
		}
		glyphs = new Texture(bitmap);
	}

	/**
	 * The cell of the character in the glyph texture, or -1 when it is not a printable Latin-1
	 * character: first the 95 from space to '~', then the 96 from U+00A0 to U+00FF.
	 */
	private static int glyphIndex(char c) {
		if (c >= 32 && c < 127) {
			return c - 32;
		}
		if (c >= 160 && c < 256) {
			return c - 160 + 95;
		}
		return -1;
	}

	private int cellX(int index) {
		return index % COLUMNS * cellWidth;
	}

	private int cellY(int index) {
		return index / COLUMNS * fontHeight;
	}

	/**
	 * The size of the text at x = y = 0: its measured width and the line height.
	 */
	public synchronized Rectangle getStringBounds(String text) {
		return new Rectangle(0, 0, (int) Math.ceil(paint.measureText(text)), fontHeight);
	}

	/**
	 * Draws the text with its baseline at y, starting at x. Each glyph goes where the paint
	 * measures the text before it; characters without a glyph are skipped.
	 */
	public synchronized void blitString(FrameBuffer buffer, String text, int x, int y,
			int transparency, RGBColor color) {
		for (int i = 0; i < text.length(); i++) {
			int index = glyphIndex(text.charAt(i));
			if (index >= 0) {
				int destX = x + Math.round(paint.measureText(text, 0, i));
				buffer.blit(glyphs, cellX(index), cellY(index), destX, y - ascent, cellWidth,
						fontHeight, cellWidth, fontHeight, transparency, false, color);
			}
		}
	}
}
