/* Stand-in for AndEngine's TickerText (no registry serves AndEngine): a text that reveals its characters at a */
/* rate as the engine ticks; its size is that of the whole text. */
package org.andengine.entity.text;

import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class TickerText extends Text {

	public static class TickerTextOptions extends TextOptions {

		private final float charactersPerSecond;

		public TickerTextOptions(final AutoWrap autoWrap, final float autoWrapWidth, final HorizontalAlign horizontalAlign,
				final float charactersPerSecond) {
			super(autoWrap, autoWrapWidth, horizontalAlign);
			this.charactersPerSecond = charactersPerSecond;
		}

		public float getCharactersPerSecond() {
			return this.charactersPerSecond;
		}
	}

	private final float charactersPerSecond;

	private float secondsRevealing;
	private volatile int charactersVisible;

	public TickerText(final float x, final float y, final IFont font, final CharSequence text,
			final TickerTextOptions tickerTextOptions, final VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, font, text, tickerTextOptions, vertexBufferObjectManager);
		this.charactersPerSecond = tickerTextOptions.getCharactersPerSecond();
	}

	/** @return how many characters of the text are shown so far. */
	public int getCharactersVisible() {
		return this.charactersVisible;
	}

	/** A new text is revealed from its start. */
	@Override
	public void setText(final CharSequence text) {
		super.setText(text);
		this.secondsRevealing = 0;
		this.charactersVisible = 0;
	}

	@Override
	protected void onManagedUpdate(final float secondsElapsed) {
		super.onManagedUpdate(secondsElapsed);
		final int length = this.getText().length();
		if (this.charactersVisible < length) {
			this.secondsRevealing += secondsElapsed;
			this.charactersVisible = (int) Math.min(length, this.secondsRevealing * this.charactersPerSecond);
		}
	}
}
