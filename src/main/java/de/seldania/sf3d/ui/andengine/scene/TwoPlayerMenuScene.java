/*
 * Shows the two-player menu: an instruction text and two buttons for hotseat play and Bluetooth
 * play. The buttons are built just off the right edge and stay there until startScene slides them
 * in. startScene also fades in a freshly built instruction text, and it registers touch areas and
 * notifies its listener only when the Bluetooth button's slide ends. stopScene reverses this:
 * touch areas go as soon as the slide-out starts, and the listener is told only after the slide
 * and an extra delay. Each start or stop first cancels every running modifier, so a new animation
 * never competes with an unfinished one.
 */
package de.seldania.sf3d.ui.andengine.scene;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import de.seldania.sf3d.R;
import de.seldania.sf3d.app.ScoreFour3DActivity;
import de.seldania.sf3d.ui.andengine.sprite.AlphaTickerText;
import de.seldania.sf3d.ui.andengine.sprite.ImageAndTextButtonSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.TickerText;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.IModifier;

public class TwoPlayerMenuScene extends MenuScene {

	protected AlphaTickerText instructionText;
	protected ImageAndTextButtonSprite hotseatButton;
	protected ImageAndTextButtonSprite bluetoothButton;

	public TwoPlayerMenuScene(ScoreFour3DActivity context, float width, float height,
			ITextureRegion backgroundTexture) {
		super(context, width, height, backgroundTexture);

		/*
		 * ============== Buttons ===============================
		 */
		// The buttons start off-screen to the right and slide in when the
		// scene starts.
		float posX = width + 10f;

		// The first button is placed halfway down the space left after the fixed terms are taken
		// off. For example, if that space is 200, the hotseat button sits at y 100 and the
		// Bluetooth button at 180.
		float allButtonSpace = height - BOTTOM_PANEL_HEIGHT - LARGE_BUTTON_SPACING - 156f;
		float offset = allButtonSpace / 2f;
		float posY = offset;

		hotseatButton = new ImageAndTextButtonSprite(posX, posY, context.getMenuButtonTextureRegion(), 
				context.getHotseatTextureRegion(), context.getButtonFont(), context.getString(R.string.hotseat_button), 
				context.getVertexBufferObjectManager(), this);
		this.attachChild(hotseatButton);
		// The Bluetooth button goes 80 units below the hotseat button.
		posY += 80f;

		bluetoothButton = new ImageAndTextButtonSprite(posX, posY, context.getMenuButtonTextureRegion(), 
				context.getBluetoothTextureRegion(), context.getButtonFont(), context.getString(R.string.bluetooth_button), 
				context.getVertexBufferObjectManager(), this);
		this.attachChild(bluetoothButton);
	}

	@Override
	public void startScene(final StartSceneListener listener) {
		super.startScene(listener);
		// Cancels any stop animation still running, so the move below starts from wherever the
		// buttons are now.
		clearAllEntityModifiers();

		if (instructionText != null) {
			// Remove the previous instruction text before creating a new one.
			this.detachChild(instructionText);
		}

		// The text wraps by words at half the scene width minus 40, and is centred.
		instructionText = new AlphaTickerText(INSTRUCTION_MARGIN_X, 0,
				getContext().getInstructionFont(), getContext().getString(
						R.string.two_player_menu_instruction),
				new TickerText.TickerTextOptions(AutoWrap.WORDS, getWidth() / 2
						- 40f, HorizontalAlign.CENTER,
						TICKER_CHARS_PER_SECOND), getContext().getVertexBufferObjectManager());
		// Starts fully transparent so the FadeInModifier below has something to fade in from.
		instructionText.setAlpha(0f);
		// Centres the text in the left half of the scene and vertically in the area above the
		// bottom panel. For example, width 800 and text width 300 give x = (400 - 300) / 2 = 50.
		instructionText
				.setPosition((getWidth() / 2 - instructionText.getWidth()) / 2,
						(getHeight() - BOTTOM_PANEL_HEIGHT - instructionText
								.getHeight()) / 2);
		this.attachChild(instructionText);
		instructionText.registerEntityModifier(new FadeInModifier(
				0.6f));

		// The target x leaves each button's right edge BUTTON_MARGIN_X from the scene's right
		// edge.
		float posX = getWidth() - LARGE_BUTTON_WIDTH - BUTTON_MARGIN_X;

		// Start and end y are the same, so the button only slides sideways.
		hotseatButton.registerEntityModifier(new MoveModifier(
				0.6f, hotseatButton.getX(), posX,
				hotseatButton.getY(), hotseatButton.getY(),
				ANIMATE_BUTTONS_IN_EASE));

		// Both slides last 0.6 s, so only this one carries the listener that completes the start.
		bluetoothButton.registerEntityModifier(new MoveModifier(
				0.6f, bluetoothButton.getX(), posX,
				bluetoothButton.getY(), bluetoothButton.getY(),
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						// Touch areas are added only once the buttons have stopped moving, so a
						// button cannot be clicked while it is still sliding in.
						TwoPlayerMenuScene.this.registerTouchAreas();
						TwoPlayerMenuScene.this.setAnimationRunning(false);

						if (listener != null)
							listener.onSceneStarted();
					}
				}, ANIMATE_BUTTONS_IN_EASE));
	}
	
	@Override
	public void stopScene(final StopSceneListener listener) {
		super.stopScene(listener);
		clearAllEntityModifiers();

		// instructionText is only created in startScene, so startScene must have run before
		// stopScene.
		instructionText.registerEntityModifier(new FadeOutModifier(0.6f));

		float posX = getWidth() + 10f;

		hotseatButton.registerEntityModifier(new MoveModifier(
				0.6f, hotseatButton.getX(), posX,
				hotseatButton.getY(), hotseatButton.getY(),
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
						// Touch is disabled as soon as the buttons begin leaving.
						TwoPlayerMenuScene.this.unregisterTouchAreas();
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}
				}, ANIMATE_BUTTONS_OUT_EASE));

		// Plays the slide-out, then waits STOP_SCENE_DURATION, and only then reports that the
		// scene has stopped.
		bluetoothButton.registerEntityModifier(new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						// Notify the scene listeners after the last modifier
						// is finished
						TwoPlayerMenuScene.this.setAnimationRunning(false);

						if (listener != null)
							listener.onSceneStopped();
					}
				}, new MoveModifier(0.6f, bluetoothButton.getX(),
						posX, bluetoothButton.getY(), bluetoothButton.getY(),
						ANIMATE_BUTTONS_OUT_EASE), new DelayModifier(
						STOP_SCENE_DURATION)));
	}
	

	@Override
	protected void registerTouchAreas() {
		super.registerTouchAreas();
		this.registerTouchArea(hotseatButton);
		this.registerTouchArea(bluetoothButton);
	}

	@Override
	protected void unregisterTouchAreas() {
		super.unregisterTouchAreas();
		this.unregisterTouchArea(hotseatButton);
		this.unregisterTouchArea(bluetoothButton);
	}
	
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pButtonSprite == hotseatButton) {
			getContext().playMenuButtonClickedSound();
			getContext().navigateForward(
					getContext().getHotseatSettingsScene());
		} else if (pButtonSprite == bluetoothButton) {
			getContext().playMenuButtonClickedSound();
			
			// A null adapter means the device offers no Bluetooth, so the user gets a toast and
			// stays on this scene.
			if (getContext().getBluetoothAdapter() == null) {
				getContext().toastOnUIThread(
						getContext().getString(R.string.bluetooth_not_available));
				
			} else if (getContext().getBluetoothAdapter().isEnabled()) {
				getContext().navigateForward(
						getContext().getBluetoothMenuScene());
			} else {
				// Bluetooth available, but inactive. Ask user for permission.
				Intent enableIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				// Asks the system to turn Bluetooth on, tagging the request with
				// REQUEST_CODE_BLUETOOTH_ENABLE so its result can be matched to it.
				getContext().navigateForward(enableIntent,
						ScoreFour3DActivity.REQUEST_CODE_BLUETOOTH_ENABLE);
			}

		} else {
			// Any other button, such as those from MenuScene, is handled by the base class.
			super.onClick(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY);
		}
	}
	
	/**
	 * instructionText is null until the first startScene, hence the check; the buttons exist from
	 * construction on.
	 */
	private void clearAllEntityModifiers() {
		if (instructionText != null) {
			instructionText.clearEntityModifiers();
		}
		hotseatButton.clearEntityModifiers();
		bluetoothButton.clearEntityModifiers();
	}
}
