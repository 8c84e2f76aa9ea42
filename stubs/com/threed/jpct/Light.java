/* Stand-in for jPCT-AE's Light (no registry serves jPCT-AE): keeps intensity and position, lights
 * nothing. */
package com.threed.jpct;

public class Light {
	private final SimpleVector position = new SimpleVector();
	private float red;
	private float green;
	private float blue;

	public Light(World world) {
	}

	public void setIntensity(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public void setPosition(SimpleVector position) {
		this.position.set(position);
	}
}
