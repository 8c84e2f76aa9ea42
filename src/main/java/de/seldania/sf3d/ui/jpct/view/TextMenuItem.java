/*
 * A touchable text that switches between a normal and a pressed color and reports a click to an
 * optional listener. It registers itself as its own touch listener, so the events that
 * View.dispatchTouchEvent forwards while the point lies inside drive the state. A press starts on
 * down, and a click fires on up only if the item is still pressed.
 */
package de.seldania.sf3d.ui.jpct.view;

import android.view.MotionEvent;

import com.threed.jpct.RGBColor;

import de.seldania.sf3d.ui.jpct.font.Font;

public class TextMenuItem extends Text implements View.OnTouchListener {

	private enum State {
		NORMAL, PRESSED
	}

	public interface OnClickListener {
		void onClick(TextMenuItem tmi);
	}

	private int id;
	protected State state = State.NORMAL;
	protected RGBColor normalColor;
	protected RGBColor pressedColor;
	
	private OnClickListener onClickListener;
	
	public TextMenuItem(int id, String text, int x, int y, Font font, RGBColor normalColor,
		RGBColor pressedColor, OnClickListener onClickListener) {
		super(text, x, y, font, normalColor);

		this.id = id;
		this.normalColor = normalColor;
		this.pressedColor = pressedColor;
		this.onClickListener = onClickListener;

		setOnTouchListener(this);
	}
	
	public TextMenuItem(int id, String text, int x, int y, Font font, RGBColor normalColor,
		RGBColor pressedColor) {
		this(id, text, x, y, font, normalColor, pressedColor, null);
	}

	public int getId() {
		return id;
	}

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * Sets the state and changes the color according to the given state.
	 * 
	 * @param state
	 *            The State
	 */
	private void changeState(State state) {
		this.state = state;

		if (state == State.NORMAL) {
			setColor(normalColor);
		} else if (state == State.PRESSED) {
			setColor(pressedColor);
		}
	}

	@Override
    public void onTouch(MotionEvent e) {
		// Cancel or a point outside the bounds resets the state before ACTION_UP is tested, so a
		// release outside the item never clicks.
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			changeState(State.PRESSED);
		} else if (e.getAction() == MotionEvent.ACTION_CANCEL ||
				!contains((int) e.getX(), (int) e.getY())) {
			changeState(State.NORMAL);
		} else if (e.getAction() == MotionEvent.ACTION_UP) {
			// An up without an earlier down on this item, such as a finger sliding in, finds the
			// state normal and fires nothing.
			if (state == State.PRESSED) {
				changeState(State.NORMAL);
				
				if (onClickListener != null) {
					onClickListener.onClick(this);
    			}
			}
		}
	}
}
