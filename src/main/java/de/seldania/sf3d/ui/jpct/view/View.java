/*
 * Base of a small view tree built on a rectangle, where each position is relative to the parent.
 * Absolute screen positions come from walking the parent chain. contains tests a point against
 * those absolute bounds, and dispatchTouchEvent passes an event to the touch listener only when
 * the point is inside. Subclasses supply draw.
 */
package de.seldania.sf3d.ui.jpct.view;

import android.view.MotionEvent;

import com.threed.jpct.FrameBuffer;

import de.seldania.sf3d.ui.jpct.util.Rectangle;

public abstract class View extends Rectangle {
	
	protected boolean visible = true;
	private OnTouchListener onTouchListener;
	protected View parent;
	
	public interface OnTouchListener {
		void onTouch(MotionEvent e);
	}
	
	protected View(int x, int y, int width, int height) {
		super(x, y, width, height);
	}

	protected View(int x, int y) {
		this(x, y, 0, 0);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}
	
	public View getParent() {
		return parent;
	}
	
	public void setOnTouchListener(OnTouchListener onTouchListener) {
		this.onTouchListener = onTouchListener;
	}

	public int[] getAbsoluteCoords() {
		// A view without a parent has offset {0, 0}; otherwise the offset is where its parent lies
		// on screen: the parent's own offset plus the parent's position.
		if (parent == null) {
			return new int[2];
		}
		int[] parentCoords = getParent().getAbsoluteCoords();
		// Example: a root at (0,0) has offset {0,0}, a group at (10,20) under it gets {0,0}, and a
		// child of that group gets {10,20}.
		return new int[] { parentCoords[0] + parent.getX(), parentCoords[1] + parent.getY() };
	}
	
	@Override
	public boolean contains(int x, int y) {
		int[] absoluteCoords = getAbsoluteCoords();

		// Edges are inclusive, so a point exactly at x + width or y + height still counts as
		// inside.
		return absoluteCoords[0] + getX() <= x && absoluteCoords[1] + getY() <= y &&
			absoluteCoords[0] + getX() + width >= x &&
			absoluteCoords[1] + getY() + height >= y;
	}
	
	public boolean dispatchTouchEvent(MotionEvent e) {
		boolean result = false;
		
		if (contains((int) e.getX(), (int) e.getY())) {
			if (onTouchListener != null) {
				onTouchListener.onTouch(e);
				// True only when a listener ran, which ViewGroup uses to stop offering the event
				// to later children.
				result = true;
			}
		}
		
		return result;
	}
	
	public abstract void draw(FrameBuffer buffer);
}
