/* Stand-in for jPCT-AE's Camera (no registry serves jPCT-AE): a position and a viewing direction;
 * a new camera sits at the origin looking along +z, with +x to its right and +y down. */
package com.threed.jpct;

public class Camera {
	/**
	 * moveCamera mode: backwards along the viewing direction.
	 */
	public static final int CAMERA_MOVEOUT = 1;

	private final SimpleVector position = new SimpleVector();
	/** World-space unit vectors of the view: to the right, down and forward. */
	private SimpleVector right = new SimpleVector(1, 0, 0);
	private SimpleVector down = new SimpleVector(0, 1, 0);
	private SimpleVector forward = new SimpleVector(0, 0, 1);

	public synchronized void moveCamera(int mode, float distance) {
		if (mode != CAMERA_MOVEOUT) {
			throw new IllegalArgumentException("Unknown camera mode: " + mode);
		}
		position.x -= forward.x * distance;
		position.y -= forward.y * distance;
		position.z -= forward.z * distance;
	}

	/**
	 * Turns the camera to face the point, keeping world +y as down as far as it can.
	 */
	public synchronized void lookAt(SimpleVector target) {
		SimpleVector direction = new SimpleVector(target.x - position.x, target.y - position.y,
				target.z - position.z).normalize();
		if (direction.length() == 0) {
			return;
		}
		SimpleVector newRight = new SimpleVector(0, 1, 0).cross(direction);
		// Looking straight up or down: keep the current right.
		newRight = newRight.length() < 1e-6f ? right : newRight.normalize();
		forward = direction;
		right = newRight;
		down = forward.cross(right).normalize();
	}

	public synchronized SimpleVector getPosition() {
		return new SimpleVector(position.x, position.y, position.z);
	}

	/**
	 * The world direction of a point on the view plane at distance 1, dx to the right, dy down.
	 */
	synchronized SimpleVector viewDirection(float dx, float dy) {
		return new SimpleVector(forward.x + right.x * dx + down.x * dy,
				forward.y + right.y * dx + down.y * dy,
				forward.z + right.z * dx + down.z * dy);
	}
}
