/* Stand-in for jPCT-AE's SimpleVector (no registry serves jPCT-AE): a plain 3D vector. */
package com.threed.jpct;

public class SimpleVector {
	public static final SimpleVector ORIGIN = new SimpleVector(0, 0, 0);

	public float x;
	public float y;
	public float z;

	public SimpleVector() {
	}

	public SimpleVector(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(SimpleVector other) {
		x = other.x;
		y = other.y;
		z = other.z;
	}

	/**
	 * Returns a new vector of length 1 in this direction; the zero vector stays zero.
	 */
	public SimpleVector normalize() {
		float length = length();
		return length == 0 ? new SimpleVector() : new SimpleVector(x / length, y / length, z / length);
	}

	float length() {
		return (float) Math.sqrt(dot(this));
	}

	float dot(SimpleVector other) {
		return x * other.x + y * other.y + z * other.z;
	}

	SimpleVector cross(SimpleVector other) {
		return new SimpleVector(y * other.z - z * other.y, z * other.x - x * other.z, x * other.y - y * other.x);
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
