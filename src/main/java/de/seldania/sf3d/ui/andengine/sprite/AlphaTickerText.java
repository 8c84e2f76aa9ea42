/*
 * A TickerText whose single constructor passes every argument on and then sets the same
 * source-alpha blending as AlphaText, so both kinds of text blend alike.
 */
package de.seldania.sf3d.ui.andengine.sprite;

import android.opengl.GLES20;

import org.andengine.entity.text.TickerText;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Ticker text whose alpha shows, blended by source alpha like {@link AlphaText}.
 */
public class AlphaTickerText extends TickerText {

	public AlphaTickerText(float x, float y, IFont font, String text, TickerTextOptions tickerTextOptions,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, font, text, tickerTextOptions, vertexBufferObjectManager);

		setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}
}
