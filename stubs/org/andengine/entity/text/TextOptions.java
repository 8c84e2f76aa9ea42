/* Stand-in for AndEngine's TextOptions (no registry serves AndEngine): wrapping and alignment of a text. */
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {

	private final AutoWrap autoWrap;
	private final float autoWrapWidth;
	/**
	 * Stored but not readable, unlike AndEngine's TextOptions, which has getHorizontalAlign().
	 */
	private final HorizontalAlign horizontalAlign;

	public TextOptions() {
		this(AutoWrap.NONE, 0, HorizontalAlign.LEFT);
	}

	public TextOptions(final HorizontalAlign horizontalAlign) {
		this(AutoWrap.NONE, 0, horizontalAlign);
	}

	public TextOptions(final AutoWrap autoWrap, final float autoWrapWidth, final HorizontalAlign horizontalAlign) {
		this.autoWrap = autoWrap;
		this.autoWrapWidth = autoWrapWidth;
		this.horizontalAlign = horizontalAlign;
	}

	public AutoWrap getAutoWrap() {
		return this.autoWrap;
	}

	public float getAutoWrapWidth() {
		return this.autoWrapWidth;
	}
}
