/* Stand-in for AndEngine's ITiledTextureRegion (no registry serves AndEngine): a region made of tiles; */
/* its size is that of one tile. */
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {

	int getTileCount();

	ITextureRegion getTextureRegion(int tileIndex);
}
