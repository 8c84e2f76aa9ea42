/*
 * Adds a tap callback to AlphaText: the listener is given at construction and is called from
 * onAreaTouched, which the engine calls for this text as a touch area.
 */
package de.seldania.sf3d.ui.andengine.sprite;

import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Text that can be tapped. It takes every touch it gets and tells its listener on the action up.
 */
public class ClickableText extends AlphaText {
	private OnClickListener onClickListener;

	public ClickableText(float x, float y, IFont font, String text, TextOptions textOptions,
			VertexBufferObjectManager vertexBufferObjectManager, OnClickListener onClickListener) {
		super(x, y, font, text, textOptions, vertexBufferObjectManager);

		this.onClickListener = onClickListener;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Only the lift reaches the listener, with coordinates local to the text; a null listener
		// leaves the text a silent touch target.
		if (pSceneTouchEvent.isActionUp() && this.onClickListener != null) {
			this.onClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
		}

		// Returning true for the down, move and up events alike claims the whole touch for this
		// text.
		return true;
	}

	public interface OnClickListener {
		void onClick(ClickableText clickableText, float touchAreaLocalX, float touchAreaLocalY);
	}
}
