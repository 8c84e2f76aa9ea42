/* Stand-in for jPCT-AE's Matrix (no registry serves jPCT-AE): a 3x3 rotation, the identity when new. */
package com.threed.jpct;

public class Matrix {
	private final float[][] m = { { 1, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 } };

	public Matrix() {
	}

	/**
	 * Turns this rotation further by angle (radians, right-handed) about the world axis 0 (x),
	 * 1 (y) or 2 (z): the result applies this rotation first, then the new turn.
	 */
	void rotate(int axis, float angle) {
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		// The two coordinates the turn mixes: y and z for x, z and x for y, x and y for z.
		int a = (axis + 1) % 3;
		int b = (axis + 2) % 3;
		for (int col = 0; col < 3; col++) {
			float va = m[a][col];
			float vb = m[b][col];
			m[a][col] = c * va - s * vb;
			m[b][col] = s * va + c * vb;
		}
	}

	SimpleVector transform(SimpleVector v) {
		return new SimpleVector(m[0][0] * v.x + m[0][1] * v.y + m[0][2] * v.z,
				m[1][0] * v.x + m[1][1] * v.y + m[1][2] * v.z,
				m[2][0] * v.x + m[2][1] * v.y + m[2][2] * v.z);
	}

	Matrix copy() {
		Matrix copy = new Matrix();
		for (int row = 0; row < 3; row++) {
			System.arraycopy(m[row], 0, copy.m[row], 0, 3);
		}
		return copy;
	}
}
