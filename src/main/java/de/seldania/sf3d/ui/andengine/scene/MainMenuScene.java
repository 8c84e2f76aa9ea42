/*
 * Builds the main menu: eight buttons in a two-column, four-row grid that slide in from beyond the
 * screen edges when the scene starts and slide back out when it stops. Each tap is routed to
 * another scene or to the tutorial. The aboutButton modifier ends both animations and calls the
 * listener. Touch areas are registered only when the slide-in ends and unregistered as soon as the
 * slide-out begins, so taps made mid-slide reach no button. The firstStart flag makes the tutorial
 * button pulse on the first start only.
 */
package de.seldania.sf3d.ui.andengine.scene;

import de.seldania.sf3d.R;
import de.seldania.sf3d.app.ScoreFour3DActivity;
import de.seldania.sf3d.app.ScoreFour3DApplication;
import de.seldania.sf3d.app.TutorialActivity;
import de.seldania.sf3d.model.Game;
import de.seldania.sf3d.model.Player;
import de.seldania.sf3d.ui.andengine.sprite.ImageAndTextButtonSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;

public class MainMenuScene extends MenuScene {
	/**
	 * These four values set the tutorial pulse. Each pulse grows from SCALE_FROM to SCALE_TO and
	 * shrinks back, 0.2 s each way, then waits SCALE_DELAY. Three pulses follow the 0.6 s slide,
	 * so the whole sequence runs 0.6 + 3 * (0.2 + 0.2 + 0.5) = 3.3 s.
	 */
	private static final float SCALE_FROM = 1.0f;
	private static final float SCALE_TO = 1.15f;
	private static final float SCALE_DURATION = .2f;
	private static final float SCALE_DELAY = .5f;

	protected ImageAndTextButtonSprite singlePlayerButton;
	protected ImageAndTextButtonSprite twoPlayerButton;
	protected ImageAndTextButtonSprite themesButton;
	protected ImageAndTextButtonSprite statisticsButton;
	protected ImageAndTextButtonSprite tutorialButton;
	protected ImageAndTextButtonSprite soundOptionsButton;
	protected ImageAndTextButtonSprite manualButton;
	protected ImageAndTextButtonSprite aboutButton;

	/**
	 * True until the first startScene has queued the tutorial pulse. After that, starts only slide
	 * the button.
	 */
	private boolean firstStart = true;

	public MainMenuScene(ScoreFour3DActivity context, float backgroundWidth,
			float backgroundHeight, ITextureRegion backgroundTextureRegion) {
		super(context, backgroundWidth, backgroundHeight, backgroundTextureRegion);

		// Initial x positions lie just outside the background: the left column ends 10 units
		// before x = 0 (x = -333 - 10 = -343), and the right column begins 10 units past the right
		// edge. This way the first startScene slides the buttons in from hidden positions.
		final float leftPosX = -LARGE_BUTTON_WIDTH - 10.0f;
		final float rightPosX = backgroundWidth + 10.0f;
		// Centres a block of four rows in the height above the bottom panel. The block is 4 * 78 +
		// 3 * 2 = 318 units tall. For example, if 480 units remain above the panel, the first row
		// is at (480 - 318) / 2 = 81.
		float posY = (backgroundHeight - BOTTOM_PANEL_HEIGHT - (3 * LARGE_BUTTON_SPACING)
				- (4 * LARGE_BUTTON_HEIGHT)) / 2;

		// In this scene the inherited back button shows the quit image.
		backButton.setImageTextureRegion(getContext()
				.getQuitTextureRegion());

		// Single Player
		singlePlayerButton = new ImageAndTextButtonSprite(leftPosX, posY,
				context.getMenuButtonTextureRegion(),
				context.getSinglePlayerTextureRegion(),
				context.getButtonFont(),
				context.getString(R.string.single_player_button),
				context.getVertexBufferObjectManager(), this);
		// Every button gets this scene as its last constructor argument. onClick below tells the
		// buttons apart by comparing the tapped sprite with each field.
		attachChild(singlePlayerButton);

		// 2 Player
		twoPlayerButton = new ImageAndTextButtonSprite(rightPosX, posY,
				context.getMenuButtonTextureRegion(),
				context.getTwoPlayerTextureRegion(),
				context.getButtonFont(),
				context.getString(R.string.two_player_button),
				context.getVertexBufferObjectManager(), this);
		attachChild(twoPlayerButton);
		// Each row sits 78 + 2 = 80 units below the previous one. The pairs are single/two player,
		// tutorial/statistics, sound/themes and manual/about.
		posY = posY + LARGE_BUTTON_HEIGHT + LARGE_BUTTON_SPACING;
		
		// Tutorial
		tutorialButton = new ImageAndTextButtonSprite(leftPosX, posY,
				context.getMenuButtonTextureRegion(),
				context.getTutorialTextureRegion(),
				context.getButtonFont(),
				context.getString(R.string.tutorial_button),
				context.getVertexBufferObjectManager(), this);
		attachChild(tutorialButton);

		// Statistics
		statisticsButton = new ImageAndTextButtonSprite(rightPosX, posY,
				context.getMenuButtonTextureRegion(),
				context.getStatisticsTextureRegion(),
				context.getButtonFont(),
				context.getString(R.string.statistics_button),
				context.getVertexBufferObjectManager(), this);
		attachChild(statisticsButton);
		posY = posY + LARGE_BUTTON_HEIGHT + LARGE_BUTTON_SPACING;

		// Sound Options
		soundOptionsButton = new ImageAndTextButtonSprite(leftPosX, posY,
				context.getMenuButtonTextureRegion(),
				context
						.getSoundOptionsTextureRegion(),
				context.getButtonFont(),
				context.getString(R.string.sound_options_button),
				context.getVertexBufferObjectManager(), this);
		attachChild(soundOptionsButton);

		// Themes
		themesButton = new ImageAndTextButtonSprite(rightPosX, posY,
				context.getMenuButtonTextureRegion(),
				context.getThemesTextureRegion(),
				context.getButtonFont(),
				context.getString(R.string.themes_button),
				context.getVertexBufferObjectManager(), this);
		attachChild(themesButton);
		posY = posY + LARGE_BUTTON_HEIGHT + LARGE_BUTTON_SPACING;

		// Manual
		manualButton = new ImageAndTextButtonSprite(leftPosX, posY,
				context.getMenuButtonTextureRegion(),
				context.getManualTextureRegion(),
				context.getButtonFont(),
				context.getString(R.string.manual_button),
				context.getVertexBufferObjectManager(), this);
		attachChild(manualButton);

		// About
		aboutButton = new ImageAndTextButtonSprite(rightPosX, posY,
				context.getMenuButtonTextureRegion(),
				context.getAboutTextureRegion(),
				context.getButtonFont(),
				context.getString(R.string.about_button),
				context.getVertexBufferObjectManager(), this);
		attachChild(aboutButton);
	}

	/**
	 * Drops any slide or pulse still pending before a new animation is queued, so two
	 * MoveModifiers never pull one button at once. The tutorial scale is reset to 1.0 because
	 * cutting the pulse mid-grow would leave the button enlarged.
	 */
	private void clearAllEntityModifiers() {
		singlePlayerButton.clearEntityModifiers();
		twoPlayerButton.clearEntityModifiers();
		tutorialButton.setScale(1.0f);
		tutorialButton.clearEntityModifiers();
		statisticsButton.clearEntityModifiers();
		soundOptionsButton.clearEntityModifiers();
		themesButton.clearEntityModifiers();
		manualButton.clearEntityModifiers();
		aboutButton.clearEntityModifiers();
	}

	/**
	 * Each move runs from the button's current x rather than from a fixed start. A start that
	 * interrupts a stop therefore continues from wherever the button is. y stays unchanged.
	 */
	@Override
	public void startScene(final StartSceneListener listener) {
		super.startScene(listener);

		clearAllEntityModifiers();
		// Resting columns sit 48 units in from each side. For a width of 800, the right column is
		// at 800 - 333 - 48 = 419.
		final float leftPosX = BUTTON_MARGIN_X;
		final float rightPosX = getWidth() - LARGE_BUTTON_WIDTH - BUTTON_MARGIN_X;

		singlePlayerButton.registerEntityModifier(new MoveModifier(
				0.6f, singlePlayerButton.getX(), leftPosX,
				singlePlayerButton.getY(), singlePlayerButton.getY(),
				ANIMATE_BUTTONS_IN_EASE));

		twoPlayerButton.registerEntityModifier(new MoveModifier(
				0.6f, twoPlayerButton.getX(), rightPosX,
				twoPlayerButton.getY(), twoPlayerButton.getY(),
				ANIMATE_BUTTONS_IN_EASE));

		// Only the first start chains the three pulses after the slide. Later starts use the plain
		// move in the else branch.
		if (firstStart) {
			tutorialButton.registerEntityModifier(new SequenceEntityModifier(
					new MoveModifier(0.6f,
							tutorialButton.getX(), leftPosX,
							tutorialButton.getY(), tutorialButton.getY(),
							ANIMATE_BUTTONS_IN_EASE), new ScaleModifier(
							SCALE_DURATION, SCALE_FROM, SCALE_TO),
					new ScaleModifier(SCALE_DURATION, SCALE_TO, SCALE_FROM),
					new DelayModifier(SCALE_DELAY), new ScaleModifier(
							SCALE_DURATION, SCALE_FROM, SCALE_TO),
					new ScaleModifier(SCALE_DURATION, SCALE_TO, SCALE_FROM),
					new DelayModifier(SCALE_DELAY), new ScaleModifier(
							SCALE_DURATION, SCALE_FROM, SCALE_TO),
					new ScaleModifier(SCALE_DURATION, SCALE_TO, SCALE_FROM),
					new DelayModifier(SCALE_DELAY)));
			firstStart = false;
		} else
			tutorialButton.registerEntityModifier(new MoveModifier(
					0.6f, tutorialButton.getX(), leftPosX,
					tutorialButton.getY(), tutorialButton.getY(),
					ANIMATE_BUTTONS_IN_EASE));

		statisticsButton.registerEntityModifier(new MoveModifier(
				0.6f, statisticsButton.getX(), rightPosX,
				statisticsButton.getY(), statisticsButton.getY(),
				ANIMATE_BUTTONS_IN_EASE));

		soundOptionsButton.registerEntityModifier(new MoveModifier(
				0.6f, soundOptionsButton.getX(), leftPosX,
				soundOptionsButton.getY(), soundOptionsButton.getY(),
				ANIMATE_BUTTONS_IN_EASE));

		themesButton.registerEntityModifier(new MoveModifier(
				0.6f, themesButton.getX(), rightPosX,
				themesButton.getY(), themesButton.getY(),
				ANIMATE_BUTTONS_IN_EASE));

		manualButton.registerEntityModifier(new MoveModifier(
				0.6f, manualButton.getX(), leftPosX,
				manualButton.getY(), manualButton.getY(),
				ANIMATE_BUTTONS_IN_EASE));

		// All eight moves last 0.6 s and are queued in this same call, so the others are done when
		// this one finishes. On the first start, the tutorial pulse keeps running for about 2.7 s
		// after the buttons have become touchable.
		aboutButton.registerEntityModifier(new MoveModifier(
				0.6f, aboutButton.getX(), rightPosX,
				aboutButton.getY(), aboutButton.getY(),
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						// Touch areas become active only here, after the slide-in. The animation
						// flag set by the base startScene is cleared, and then the caller is
						// notified.
						registerTouchAreas();
						setAnimationRunning(false);
						if (listener != null)
							listener.onSceneStarted();
					}
				}, ANIMATE_BUTTONS_IN_EASE));
	}

	/**
	 * Mirrors startScene, sending each column back to the off-screen x values. These are
	 * recomputed from the current width.
	 */
	@Override
	public void stopScene(final StopSceneListener listener) {
		super.stopScene(listener);

		clearAllEntityModifiers();
		final float leftPosX = -LARGE_BUTTON_WIDTH - 10.0f;
		final float rightPosX = getWidth() + 10.0f;

		// This first button's listener unregisters all touch areas the moment the slide-out
		// starts, so the menu can't be tapped while leaving.
		singlePlayerButton.registerEntityModifier(new MoveModifier(
				0.6f, singlePlayerButton.getX(), leftPosX,
				singlePlayerButton.getY(), singlePlayerButton.getY(),
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
						unregisterTouchAreas();
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}
				}, ANIMATE_BUTTONS_OUT_EASE));

		twoPlayerButton.registerEntityModifier(new MoveModifier(
				0.6f, twoPlayerButton.getX(), rightPosX,
				twoPlayerButton.getY(), twoPlayerButton.getY(),
				ANIMATE_BUTTONS_OUT_EASE));

		tutorialButton.registerEntityModifier(new MoveModifier(
				0.6f, tutorialButton.getX(), leftPosX,
				tutorialButton.getY(), tutorialButton.getY(),
				ANIMATE_BUTTONS_OUT_EASE));

		statisticsButton.registerEntityModifier(new MoveModifier(
				0.6f, statisticsButton.getX(), rightPosX,
				statisticsButton.getY(), statisticsButton.getY(),
				ANIMATE_BUTTONS_OUT_EASE));

		soundOptionsButton.registerEntityModifier(new MoveModifier(
				0.6f, soundOptionsButton.getX(), leftPosX,
				soundOptionsButton.getY(), soundOptionsButton.getY(),
				ANIMATE_BUTTONS_OUT_EASE));

		themesButton.registerEntityModifier(new MoveModifier(
				0.6f, themesButton.getX(), rightPosX,
				themesButton.getY(), themesButton.getY(),
				ANIMATE_BUTTONS_OUT_EASE));

		manualButton.registerEntityModifier(new MoveModifier(
				0.6f, manualButton.getX(), leftPosX,
				manualButton.getY(), manualButton.getY(),
				ANIMATE_BUTTONS_OUT_EASE));

		// The stop listener sits on a sequence: the 0.6 s move, then a STOP_SCENE_DURATION delay
		// of 0.65 s. onSceneStopped therefore fires 1.25 s after stopScene is called.
		aboutButton.registerEntityModifier(new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						setAnimationRunning(false);
						if (listener != null)
							listener.onSceneStopped();
					}
				}, new MoveModifier(0.6f, aboutButton.getX(),
						rightPosX, aboutButton.getY(), aboutButton.getY(),
						ANIMATE_BUTTONS_OUT_EASE), new DelayModifier(
						STOP_SCENE_DURATION)));
	}

	/**
	 * Adds the base scene's areas through super, then all eight buttons. It is called when the
	 * slide-in finishes, and unregisterTouchAreas undoes it.
	 */
	@Override
	protected void registerTouchAreas() {
		super.registerTouchAreas();
		registerTouchArea(singlePlayerButton);
		registerTouchArea(twoPlayerButton);
		registerTouchArea(soundOptionsButton);
		registerTouchArea(tutorialButton);
		registerTouchArea(themesButton);
		registerTouchArea(statisticsButton);
		registerTouchArea(manualButton);
		registerTouchArea(aboutButton);
	}

	@Override
	protected void unregisterTouchAreas() {
		super.unregisterTouchAreas();
		unregisterTouchArea(singlePlayerButton);
		unregisterTouchArea(twoPlayerButton);
		unregisterTouchArea(soundOptionsButton);
		unregisterTouchArea(tutorialButton);
		unregisterTouchArea(themesButton);
		unregisterTouchArea(statisticsButton);
		unregisterTouchArea(manualButton);
		unregisterTouchArea(aboutButton);
	}

	/**
	 * Each branch plays the click sound and then moves forward to a scene supplied by the
	 * activity. A sprite that matches no field here goes to the base class handler.
	 */
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pButtonSprite == singlePlayerButton) {
			getContext().playMenuButtonClickedSound();
			getContext().navigateForward(
					getContext().getSinglePlayerMenuScene());
		} else if (pButtonSprite == twoPlayerButton) {
			getContext().playMenuButtonClickedSound();
			getContext().navigateForward(
					getContext().getHotseatSettingsScene());
		} else if (pButtonSprite == soundOptionsButton) {
			getContext().playMenuButtonClickedSound();
			getContext()
					.navigateForward(getContext().getSoundOptionsScene());
		} else if (pButtonSprite == tutorialButton) {
			getContext().playMenuButtonClickedSound();
			// The tutorial branch does its work inside runOnUiThread, on Android's main thread,
			// rather than directly in this callback.
			getContext().runOnUiThread(new Runnable() {
		        @Override
		        public void run() {
		        	String userName;
		        	// Uses the display name of ScoreFour3DApplication.user when one is set, and
		        	// otherwise the generic player_name string.
		        	if (ScoreFour3DApplication.user != null)
		        		userName = ScoreFour3DApplication.user.getDisplayName();
		        	else
		        		userName = getContext().getString(R.string.player_name);
					// Replaces the shared static game with a fresh two-player game. White gets the
					// user's name and true; black gets the tutorial AI name and false. This
					// happens before the tutorial activity is opened.
					ScoreFour3DApplication.game = new Game(
							new Player[] {
									new Player(Player.Color.WHITE, userName, true),
									new Player(
											Player.Color.BLACK,
											getContext().getString(R.string.tutorial_ai_name),
											false) });
					getContext().navigateForward(TutorialActivity.class);
		        }
		     });
		} else if (pButtonSprite == themesButton) {
			getContext().playMenuButtonClickedSound();
			getContext().navigateForward(getContext().getThemesScene());
		} else if (pButtonSprite == statisticsButton) {
			getContext().playMenuButtonClickedSound();
			getContext().navigateForward(getContext().getStatisticsScene());
		} else if (pButtonSprite == manualButton) {
			getContext().playMenuButtonClickedSound();
			getContext().navigateForward(getContext().getManualScene());
		} else if (pButtonSprite == aboutButton) {
			getContext().playMenuButtonClickedSound();
			getContext().navigateForward(getContext().getAboutScene());
		} else
			super.onClick(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
