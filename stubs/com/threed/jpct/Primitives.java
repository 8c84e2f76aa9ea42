/* Stand-in for jPCT-AE's Primitives (no registry serves jPCT-AE): objects that keep only the size
 * of the shape, as a bounding radius around their centre. */
package com.threed.jpct;

public class Primitives {
	private Primitives() {
	}

	/**
	 * A cylinder of radius scale and height scale * scaleHeight, centred on its origin.
	 */
	public static Object3D getCylinder(int faces, float scale, float scaleHeight) {
		float halfHeight = scale * scaleHeight / 2;
		return new Object3D((float) Math.sqrt(scale * scale + halfHeight * halfHeight));
	}

	/**
	 * A sphere of radius scale around its origin.
	 */
	public static Object3D getSphere(int faces, float scale) {
		return new Object3D(scale);
	}
}
