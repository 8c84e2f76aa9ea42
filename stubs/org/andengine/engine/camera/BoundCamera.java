/* Stand-in for AndEngine's BoundCamera (no registry serves AndEngine): a camera; bounds are not needed here. */
package org.andengine.engine.camera;

public class BoundCamera extends Camera {

	public BoundCamera(final float x, final float y, final float width, final float height) {
		super(x, y, width, height);
	}
}
