/*
 * Base for the menu scenes. It holds the shared layout and timing constants and binds touches on
 * action down. Its startScene and stopScene only set the animation flag; subclasses queue the
 * animations and clear the flag.
 */
package de.seldania.sf3d.ui.andengine.scene;

import de.seldania.sf3d.app.ScoreFour3DActivity;

import org.andengine.opengl.texture.region.ITextureRegion;

public abstract class MenuScene extends BottomPanelScene {
	protected static final float LABEL_BUTTON_SPACING = 2.0f;
	protected static final float LARGE_BUTTON_SPACING = 2.0f;
	protected static final float BUTTON_MARGIN_Y = 20.0f;
	protected static final float BUTTON_MARGIN_X = 48.0f;
	protected static final float INSTRUCTION_MARGIN_X = 20.0f;
	protected static final float SPACING = 14f;
	protected static final int LARGE_BUTTON_WIDTH = 333;
	protected static final int LARGE_BUTTON_HEIGHT = 78;
	protected static final int TICKER_CHARS_PER_SECOND = 50;
	/**
	 * A 0.6 s slide plus 0.05 s, giving 0.65 s.
	 */
	protected static final float STOP_SCENE_DURATION = 0.6f + 0.05f;

	public MenuScene(ScoreFour3DActivity context, float backgroundWidth,
			float backgroundHeight, ITextureRegion backgroundTextureRegion) {
		super(context, backgroundWidth, backgroundHeight,
				backgroundTextureRegion);

		// With binding on action down, a touch stays with the area it went down on for its later
		// move and up events, even if the finger leaves that area.
		setTouchAreaBindingOnActionDownEnabled(true);
	}

	/**
	 * The dialog is shown only after the scene's stop listener fires, that is, after the
	 * slide-out. Android's showDialog is then posted to the UI thread.
	 */
	protected void showDialog(final int dialogId) {
		stopScene(new StopSceneListener() {
			@Override
			public void onSceneStopped() {
				getContext().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						getContext().showDialog(dialogId);
					}
				});
			}
		});
	}

	@Override
	public void startScene(final StartSceneListener listener) {
		setAnimationRunning(true);
	}

	@Override
	public void stopScene(final StopSceneListener listener) {
		setAnimationRunning(true);
	}

}
