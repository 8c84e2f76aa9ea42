/* Stand-in for AndEngine's Camera (no registry serves AndEngine): the scene rectangle the screen shows. */
package org.andengine.engine.camera;

public class Camera {

	private final float x;
	private final float y;
	private final float width;
	private final float height;

	public Camera(final float x, final float y, final float width, final float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float getX() {
		return this.x;
	}

	public float getY() {
		return this.y;
	}

	public float getWidth() {
		return this.width;
	}

	public float getHeight() {
		return this.height;
	}
}
