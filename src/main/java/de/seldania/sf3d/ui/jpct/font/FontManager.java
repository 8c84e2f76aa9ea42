package de.seldania.sf3d.ui.jpct.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one Font per size, all drawn with the typeface of the asset font/Droid.ttf.
 */
public class FontManager {

	private static final String TYPEFACE_ASSET = "font/Droid.ttf";

	private static final FontManager instance = new FontManager();

	private final Map<Integer, Font> fonts = new HashMap<Integer, Font>();
	private Typeface typeface;

	private FontManager() {
	}

	public static FontManager getInstance() {
		return instance;
	}

	/**
	 * Fonts are built on first request and cached, so every caller asking for a size shares it.
	 */
	public synchronized Font getFont(Context context, int size) {
		Font font = fonts.get(size);
		if (font == null) {
			if (typeface == null) {
				typeface = Typeface.createFromAsset(context.getAssets(), TYPEFACE_ASSET);
			}
			font = new Font(typeface, size);
			fonts.put(size, font);
		}
		return font;
	}
}
