/* Stand-in for jPCT-AE's Interact2D (no registry serves jPCT-AE): screen pixels to world directions
 * for a camera with a fixed field of view of 60 degrees across the frame buffer's width. */
package com.threed.jpct;

public class Interact2D {
	private static final double FIELD_OF_VIEW = Math.toRadians(60);

	private Interact2D() {
	}

	/**
	 * The normalized world-space direction from the camera through the pixel; the buffer's centre
	 * pixel is the viewing direction.
	 */
	public static SimpleVector reproject2D3DWS(Camera camera, FrameBuffer buffer, int x, int y) {
		float halfWidth = buffer.getWidth() / 2f;
		float unitsPerPixel = (float) Math.tan(FIELD_OF_VIEW / 2) / halfWidth;
		float dx = (x - halfWidth) * unitsPerPixel;
		float dy = (y - buffer.getHeight() / 2f) * unitsPerPixel;
		return camera.viewDirection(dx, dy).normalize();
	}
}
