/* Stand-in for AndEngine's Text (no registry serves AndEngine): a text without GL, measured with its font's */
/* Paint; it holds at most maxChars characters. */
package org.andengine.entity.text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {

	private final IFont font;
	private final int maxChars;
	private final TextOptions textOptions;

	private volatile CharSequence text;
	/**
	 * The lines are kept but nothing returns them, unlike AndEngine's Text, which has getLines().
	 */
	private volatile List<CharSequence> lines;
	private volatile float width;
	private volatile float height;

	/** Room for exactly the given text. */
	public Text(final float x, final float y, final IFont font, final CharSequence text,
			final VertexBufferObjectManager vertexBufferObjectManager) {
		this(x, y, font, text, text.length(), new TextOptions(), vertexBufferObjectManager);
	}

	public Text(final float x, final float y, final IFont font, final CharSequence text, final int maxChars,
			final VertexBufferObjectManager vertexBufferObjectManager) {
		this(x, y, font, text, maxChars, new TextOptions(), vertexBufferObjectManager);
	}

	/** Room for exactly the given text. */
	public Text(final float x, final float y, final IFont font, final CharSequence text, final TextOptions textOptions,
			final VertexBufferObjectManager vertexBufferObjectManager) {
		this(x, y, font, text, text.length(), textOptions, vertexBufferObjectManager);
	}

	public Text(final float x, final float y, final IFont font, final CharSequence text, final int maxChars,
			final TextOptions textOptions, final VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, vertexBufferObjectManager);
		this.font = font;
		this.maxChars = maxChars;
		this.textOptions = textOptions;
		this.applyText(text);
	}

	public IFont getFont() {
		return this.font;
	}

	public CharSequence getText() {
		return this.text;
	}

	/** @throws IllegalArgumentException if the text is longer than maxChars. */
	public void setText(final CharSequence text) {
		this.applyText(text);
	}

	@Override
	public float getWidth() {
		return this.width;
	}

	@Override
	public float getHeight() {
		return this.height;
	}

	private void applyText(final CharSequence text) {
		// Throws IllegalArgumentException, where AndEngine's Text throws its own
		// OutOfCharactersException.
		if (text.length() > this.maxChars) {
			throw new IllegalArgumentException("The text has " + text.length() + " characters, more than the "
					+ this.maxChars + " this Text was made for: " + text);
		}
		final List<CharSequence> newLines = new ArrayList<CharSequence>();
		float widest = 0;
		for (final String paragraph : text.toString().split("\n", -1)) {
			if (this.textOptions.getAutoWrap() == AutoWrap.WORDS && this.textOptions.getAutoWrapWidth() > 0) {
				this.wrapWords(paragraph, newLines);
			} else {
				newLines.add(paragraph);
			}
		}
		for (final CharSequence line : newLines) {
			widest = Math.max(widest, this.font.measureText(line.toString()));
		}
		this.text = text;
		this.lines = Collections.unmodifiableList(newLines);
		this.width = widest;
		this.height = newLines.size() * this.font.getLineHeight();
	}

	/** Greedy: words join a line while it fits the wrap width; a longer word stands alone on its line. */
	private void wrapWords(final String paragraph, final List<CharSequence> out) {
		final float wrapWidth = this.textOptions.getAutoWrapWidth();
		StringBuilder line = new StringBuilder();
		for (final String word : paragraph.split(" ")) {
			if (word.isEmpty()) {
				continue;
			}
			if (line.length() > 0 && this.font.measureText(line + " " + word) > wrapWidth) {
				out.add(line.toString());
				line = new StringBuilder();
			}
			if (line.length() > 0) {
				line.append(' ');
			}
			line.append(word);
		}
		out.add(line.toString());
	}
}
