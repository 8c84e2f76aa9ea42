/* Stand-in for AndEngine's ITexture (no registry serves AndEngine): a texture of a size; nothing is uploaded. */
package org.andengine.opengl.texture;

public interface ITexture {

	int getWidth();

	int getHeight();

	/** Hands the texture to its texture manager. */
	void load();

	boolean isLoaded();
}
