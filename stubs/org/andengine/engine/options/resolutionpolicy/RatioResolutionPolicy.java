/* Stand-in for AndEngine's RatioResolutionPolicy (no registry serves AndEngine): a width-to-height ratio, kept only. */
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {

	private final float width;
	private final float height;

	public RatioResolutionPolicy(final float width, final float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return this.width;
	}

	public float getHeight() {
		return this.height;
	}
}
