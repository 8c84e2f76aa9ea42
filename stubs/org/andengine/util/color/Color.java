/* Stand-in for AndEngine's Color (no registry serves AndEngine): an RGBA colour with components from 0 to 1. */
package org.andengine.util.color;

/**
 * Holds immutable red, green, blue and alpha floats; the three-component constructor sets alpha to
 * 1.
 */
public class Color {

	public static final Color WHITE = new Color(1, 1, 1);
	public static final Color RED = new Color(1, 0, 0);

	private final float red;
	private final float green;
	private final float blue;
	private final float alpha;

	public Color(final float red, final float green, final float blue) {
		this(red, green, blue, 1);
	}

	public Color(final float red, final float green, final float blue, final float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	public float getRed() {
		return this.red;
	}

	public float getGreen() {
		return this.green;
	}

	public float getBlue() {
		return this.blue;
	}

	public float getAlpha() {
		return this.alpha;
	}
}
