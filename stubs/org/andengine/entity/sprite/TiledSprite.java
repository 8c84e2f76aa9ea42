/* Stand-in for AndEngine's TiledSprite (no registry serves AndEngine): a sprite showing one tile of a tiled */
/* region at a time, as big as one tile. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {

	private final ITiledTextureRegion tiledTextureRegion;

	private volatile int currentTileIndex;

	public TiledSprite(final float x, final float y, final ITiledTextureRegion tiledTextureRegion,
			final VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, tiledTextureRegion, vertexBufferObjectManager);
		this.tiledTextureRegion = tiledTextureRegion;
	}

	public ITiledTextureRegion getTiledTextureRegion() {
		return this.tiledTextureRegion;
	}

	/** @return the region of the tile shown now. */
	@Override
	public ITextureRegion getTextureRegion() {
		return this.tiledTextureRegion.getTextureRegion(this.currentTileIndex);
	}

	public int getTileCount() {
		return this.tiledTextureRegion.getTileCount();
	}

	/** @throws IndexOutOfBoundsException for an index that is no tile. */
	public void setCurrentTileIndex(final int tileIndex) {
		if (tileIndex < 0 || tileIndex >= this.tiledTextureRegion.getTileCount()) {
			throw new IndexOutOfBoundsException("Tile " + tileIndex + " of " + this.tiledTextureRegion.getTileCount());
		}
		this.currentTileIndex = tileIndex;
	}
}
