/* Stand-in for AndEngine's TextureManager (no registry serves AndEngine): remembers the loaded textures. */
package org.andengine.opengl.texture;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class TextureManager {

	private final Set<ITexture> loadedTextures = new CopyOnWriteArraySet<ITexture>();

	/** @return false if the texture was loaded already. */
	public boolean loadTexture(final ITexture texture) {
		return this.loadedTextures.add(texture);
	}

	public boolean isLoaded(final ITexture texture) {
		return this.loadedTextures.contains(texture);
	}
}
