/*
 * Subclasses the engine's Text so that each of its three constructors first builds the text
 * through the matching superclass constructor and then sets the blend function to source alpha and
 * one minus source alpha. The constructors differ only in what they pass on: nothing more, a
 * character count, or text options.
 */
package de.seldania.sf3d.ui.andengine.sprite;

import android.opengl.GLES20;

import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Text whose alpha shows: the fonts are premultiplied, so source-alpha blending is set to let fades
 * from 0 to 1 take effect.
 */
public class AlphaText extends Text {

	public AlphaText(float x, float y, IFont font, String text, VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, font, text, vertexBufferObjectManager);

		// Every constructor repeats this call, so any constructor added later needs it too, or its
		// text blends differently.
		setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}

	public AlphaText(float x, float y, IFont font, String text, int maxChars,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, font, text, maxChars, vertexBufferObjectManager);

		setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}

	public AlphaText(float x, float y, IFont font, String text, TextOptions textOptions,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, font, text, textOptions, vertexBufferObjectManager);

		setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}
}
