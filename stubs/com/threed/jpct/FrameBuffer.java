/* Stand-in for jPCT-AE's FrameBuffer (no registry serves jPCT-AE): keeps its size; clearing,
 * blitting and displaying draw nothing. */
package com.threed.jpct;

public class FrameBuffer {
	private final int width;
	private final int height;

	public FrameBuffer(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void clear(RGBColor color) {
	}

	/**
	 * Copies a width x height part of the texture unscaled.
	 */
	public void blit(Texture source, int srcX, int srcY, int destX, int destY, int width, int height,
			boolean transparent) {
	}

	/**
	 * Copies a part of the texture scaled to the destination size.
	 */
	public void blit(Texture source, int srcX, int srcY, int destX, int destY, int srcWidth,
			int srcHeight, int destWidth, int destHeight, int transparency, boolean additive) {
	}

	/**
	 * Like the one before, tinting the copied part with the colour.
	 */
	public void blit(Texture source, int srcX, int srcY, int destX, int destY, int srcWidth,
			int srcHeight, int destWidth, int destHeight, int transparency, boolean additive,
			RGBColor color) {
	}

	public void display() {
	}

	public void dispose() {
	}
}
