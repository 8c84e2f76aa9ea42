/* Stand-in for AndEngine's Line (no registry serves AndEngine): a line entity at its start point; nothing draws it. */
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Line extends Entity {

	public Line(final float x1, final float y1, final float x2, final float y2, final float lineWidth,
			final VertexBufferObjectManager vertexBufferObjectManager) {
		super(x1, y1);
	}
}
