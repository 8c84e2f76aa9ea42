/* Stand-in for AndEngine's TiledTextureRegion (no registry serves AndEngine): tiles of a texture; position and */
/* size are those of tile 0. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * AndEngine's TiledTextureRegion holds a current tile and reports that tile's size, while here
 * TiledSprite keeps the index instead.
 */
public class TiledTextureRegion implements ITiledTextureRegion {

	private final ITexture texture;
	private final ITextureRegion[] tiles;

	public TiledTextureRegion(final ITexture texture, final ITextureRegion... tiles) {
		if (tiles.length == 0) {
			throw new IllegalArgumentException("A tiled region needs at least one tile");
		}
		this.texture = texture;
		this.tiles = tiles.clone();
	}

	@Override
	public ITexture getTexture() {
		return this.texture;
	}

	@Override
	public int getTileCount() {
		return this.tiles.length;
	}

	@Override
	public ITextureRegion getTextureRegion(final int tileIndex) {
		return this.tiles[tileIndex];
	}

	@Override
	public float getTextureX() {
		return this.tiles[0].getTextureX();
	}

	@Override
	public float getTextureY() {
		return this.tiles[0].getTextureY();
	}

	@Override
	public float getWidth() {
		return this.tiles[0].getWidth();
	}

	@Override
	public float getHeight() {
		return this.tiles[0].getHeight();
	}
}
