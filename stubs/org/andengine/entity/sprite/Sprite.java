/* Stand-in for AndEngine's Sprite (no registry serves AndEngine): a textured rectangle without GL, */
/* as big as its texture region. */
package org.andengine.entity.sprite;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Shape {

	private final ITextureRegion textureRegion;
	private final float width;
	private final float height;

	public Sprite(final float x, final float y, final ITextureRegion textureRegion,
			final VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, vertexBufferObjectManager);
		this.textureRegion = textureRegion;
		this.width = textureRegion.getWidth();
		this.height = textureRegion.getHeight();
	}

	public ITextureRegion getTextureRegion() {
		return this.textureRegion;
	}

	@Override
	public float getWidth() {
		return this.width;
	}

	@Override
	public float getHeight() {
		return this.height;
	}
}
