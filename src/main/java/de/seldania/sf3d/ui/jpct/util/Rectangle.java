package de.seldania.sf3d.ui.jpct.util;

/**
 * An axis-aligned rectangle in screen pixels, the base of the 2D views drawn over the 3D scene.
 */
public class Rectangle {

	protected int x;
	protected int y;
	protected int width;
	protected int height;

	public Rectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * The edges are inclusive, so a point on the right or bottom edge is inside.
	 */
	public boolean contains(int x, int y) {
		return this.x <= x && x <= this.x + width && this.y <= y && y <= this.y + height;
	}
}
