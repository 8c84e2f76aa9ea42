/* Stand-in for AndEngine's IFont (no registry serves AndEngine): what a text needs of a font to measure itself. */
package org.andengine.opengl.font;

import android.graphics.Paint;

import org.andengine.opengl.texture.ITexture;

public interface IFont {

	ITexture getTexture();

	/** @return a copy of the Paint this font measures with (typeface, size, colour). */
	Paint getPaint();

	/** @return the width of the single-line text. */
	float measureText(String text);

	/** @return the height of one line. */
	float getLineHeight();

	void load();
}
