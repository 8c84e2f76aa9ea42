/* Stand-in for AndEngine's TouchEvent (no registry serves AndEngine): a touch in scene coordinates. */
package org.andengine.input.touch;

import android.view.MotionEvent;

/**
 * Unlike AndEngine's pooled TouchEvent, this one is built directly and has no pointer ID or
 * MotionEvent.
 */
public class TouchEvent {

	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;

	private final float x;
	private final float y;
	private final int action;

	public TouchEvent(final float x, final float y, final int action) {
		this.x = x;
		this.y = y;
		this.action = action;
	}

	public float getX() {
		return this.x;
	}

	public float getY() {
		return this.y;
	}

	public int getAction() {
		return this.action;
	}

	public boolean isActionDown() {
		return this.action == ACTION_DOWN;
	}

	public boolean isActionUp() {
		return this.action == ACTION_UP;
	}

	public boolean isActionCancel() {
		return this.action == ACTION_CANCEL;
	}
}
