/* Stand-in for AndEngine's shapes (no registry serves AndEngine): the common part of sprites and texts, */
/* a touch area that ignores touches unless a subclass handles them. */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Shape extends Entity implements ITouchArea {

	private final VertexBufferObjectManager vertexBufferObjectManager;

	private int blendFunctionSource = -1;
	private int blendFunctionDestination = -1;

	protected Shape(final float x, final float y, final VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y);
		this.vertexBufferObjectManager = vertexBufferObjectManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.vertexBufferObjectManager;
	}

	/** Kept only (nothing draws); -1 means the default blending. */
	public void setBlendFunction(final int source, final int destination) {
		this.blendFunctionSource = source;
		this.blendFunctionDestination = destination;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent sceneTouchEvent, final float touchAreaLocalX, final float touchAreaLocalY) {
		return false;
	}
}
