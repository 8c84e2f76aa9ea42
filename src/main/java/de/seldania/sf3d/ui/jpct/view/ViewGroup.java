/*
 * Holds an ordered list of children and draws them in insertion order, so later ones paint over
 * earlier ones, and routes touches to them. Adding or removing sets or clears the child's parent,
 * on which its absolute coordinates depend.
 */
package de.seldania.sf3d.ui.jpct.view;

import android.view.MotionEvent;

import com.threed.jpct.FrameBuffer;

import java.util.ArrayList;

public abstract class ViewGroup extends View {

	private ArrayList<View> children = new ArrayList<View>();

	protected ViewGroup(int width, int height) {
		super(0, 0, width, height);
	}

	protected ViewGroup(int x, int y, int width, int height) {
		super(x, y, width, height);
	}
	
	public void addChild(View child) {
		children.add(child);
		child.parent = this;
	}
	
	public void removeChild(View child) {
		children.remove(child);
		child.parent = null;
	}
		
	public void draw(FrameBuffer buffer) {
		if (visible) {
			for (View child : children) {
				child.draw(buffer);
			}
		}
	}

	@Override
    public boolean dispatchTouchEvent(MotionEvent e) {
		// The first child in list order that handles the event wins, and if none does, the group's
		// own listener gets a chance through View's check.
		if (visible && contains((int) e.getX(), (int) e.getY())) {
			for (View child : children) {
				if (child.dispatchTouchEvent(e)) {
					return true;
				}
			}
		}
		
		return super.dispatchTouchEvent(e);
	}
}
