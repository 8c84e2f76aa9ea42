/* Stand-in for AndEngine's FontManager (no registry serves AndEngine): remembers the loaded fonts. */
package org.andengine.opengl.font;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class FontManager {

	private final Set<IFont> loadedFonts = new CopyOnWriteArraySet<IFont>();

	/** @return false if the font was loaded already. */
	public boolean loadFont(final IFont font) {
		return this.loadedFonts.add(font);
	}

	public boolean isLoaded(final IFont font) {
		return this.loadedFonts.contains(font);
	}
}
