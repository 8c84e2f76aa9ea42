/*
 * Shows the manual as a single left-aligned text that drops in from above the screen while fading
 * in. It rises back out while fading out. The text starts one background height above its resting
 * place and fully transparent, so nothing shows before the first startScene.
 */
package de.seldania.sf3d.ui.andengine.scene;

import de.seldania.sf3d.R;
import de.seldania.sf3d.app.ScoreFour3DActivity;
import de.seldania.sf3d.ui.andengine.sprite.AlphaText;

import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;

public class ManualScene extends TextTableScene {
	protected Text manualText;

	public ManualScene(ScoreFour3DActivity context, float backgroundWidth,
			float backgroundHeight, ITextureRegion backgroundTextureRegion) {
		super(context, backgroundWidth, backgroundHeight,
				backgroundTextureRegion);

		// The resting y is BUTTON_MARGIN_X (48), and the start y sits one full height above it.
		// For a height of 800, the text starts at -800 + 48 = -752.
		manualText = new AlphaText(BUTTON_MARGIN_X, -1f * backgroundHeight
				+ BUTTON_MARGIN_X, getContext().getTextFont(),
				getContext().getString(R.string.manual),
				new TextOptions(HorizontalAlign.LEFT), getContext()
						.getVertexBufferObjectManager());
		manualText.setAlpha(0f);
		attachChild(manualText);
	}

	private void clearAllEntityModifiers() {
		manualText.clearEntityModifiers();
	}

	@Override
	public void startScene(final StartSceneListener listener) {
		super.startScene(listener);

		// Clears any unfinished move or fade first, so a start that interrupts a stop begins from
		// the text's current y.
		clearAllEntityModifiers();
		// The move changes only y, from the current position to 48. The fade runs in parallel over
		// the same 0.6 s.
		manualText.registerEntityModifier(new ParallelEntityModifier(
				new MoveModifier(0.6f, manualText.getX(),
						manualText.getX(), manualText.getY(), BUTTON_MARGIN_X,
						ANIMATE_IN_EASE), new FadeInModifier(
						0.6f)));
	}

	@Override
	public void stopScene(final StopSceneListener listener) {
		super.stopScene(listener);

		clearAllEntityModifiers();
		// Returns the text to one current height above its rest, -height + 48, while fading out
		// over 0.6 s.
		manualText.registerEntityModifier(new ParallelEntityModifier(
				new MoveModifier(0.6f, manualText.getX(),
						manualText.getX(), manualText.getY(), -1f * getHeight()
								+ BUTTON_MARGIN_X, ANIMATE_OUT_EASE),
				new FadeOutModifier(0.6f)));
	}
}
