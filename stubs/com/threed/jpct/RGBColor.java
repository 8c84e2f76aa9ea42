/* Stand-in for jPCT-AE's RGBColor (no registry serves jPCT-AE): a colour with alpha. */
package com.threed.jpct;

public class RGBColor {
	public static final RGBColor WHITE = new RGBColor(255, 255, 255);
	public static final RGBColor RED = new RGBColor(255, 0, 0);

	private final int red;
	private final int green;
	private final int blue;
	private final int alpha;

	public RGBColor(int red, int green, int blue) {
		this(red, green, blue, 255);
	}

	public RGBColor(int red, int green, int blue, int alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}
}
