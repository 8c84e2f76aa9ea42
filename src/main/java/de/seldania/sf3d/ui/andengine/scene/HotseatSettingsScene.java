/*
 * Lets two players on one device enter their names and pick a turn timer, then starts a hotseat
 * game with those settings. The constructor reads the saved names and timer index from default
 * shared preferences. It then builds a left column of labels, two input fields and a timer button,
 * all invisible at first, plus a start button placed off the right edge. startScene fades the
 * column in and slides the start button onto the screen, enabling touches only once that slide
 * ends. stopScene saves the names, fades the column out and slides the button away. The timer
 * choice is saved on each click, and the start button builds the Game from the current fields.
 */
package de.seldania.sf3d.ui.andengine.scene;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.seldania.sf3d.R;
import de.seldania.sf3d.app.HotseatGameActivity;
import de.seldania.sf3d.app.ScoreFour3DActivity;
import de.seldania.sf3d.app.ScoreFour3DApplication;
import de.seldania.sf3d.model.Game;
import de.seldania.sf3d.model.Player;
import de.seldania.sf3d.ui.andengine.sprite.AlphaText;
import de.seldania.sf3d.ui.andengine.sprite.ImageAndTextButtonSprite;
import de.seldania.sf3d.ui.andengine.sprite.InputText;
import de.seldania.sf3d.ui.andengine.sprite.TextButtonSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;

public class HotseatSettingsScene extends MenuScene {
	/**
	 * Parallel to TIMER_VALUES: the same index gives the label and the seconds, so both arrays
	 * must keep the same length and order.
	 */
	private static final int[] TIMER_TEXTS = new int[] {R.string.seconds_30, R.string.seconds_60, R.string.seconds_120, R.string.seconds_300};
	private static final int[] TIMER_VALUES = new int[] {30, 60, 120, 300};
	
	/**
	 * The default of 2 selects 120 seconds when no index was saved. A saved index must stay within
	 * 0 to 3 because it indexes both arrays directly.
	 */
	private int timerIndex = 2;
	
	protected Text player1Label;
	protected Text player2Label;
	protected Text timerLabel;
	
	protected InputText player1InputText;
	protected InputText player2InputText;
	protected TextButtonSprite timerButton;
	
	protected ImageAndTextButtonSprite startGameButton;
	
	public HotseatSettingsScene(ScoreFour3DActivity context, float aWidth,
			float aHeight, ITextureRegion backgroundTexture) {
		super(context, aWidth, aHeight, backgroundTexture);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		timerIndex = prefs.getInt(ScoreFour3DApplication.PREF_HOTSEAT_TIMER_INDEX, timerIndex);
		String player1Name = prefs.getString(ScoreFour3DApplication.PREF_HOTSEAT_PLAYER_1_NAME, context.getString(R.string.player_1_name));
		String player2Name = prefs.getString(ScoreFour3DApplication.PREF_HOTSEAT_PLAYER_2_NAME, context.getString(R.string.player_2_name));
		
		player1Label = new AlphaText(0, 0, context.getLabelFont(), context.getString(R.string.player_1_label), context.getVertexBufferObjectManager());
		// Labels, fields and the timer button start at alpha 0 and become visible only through the
		// fade-in in startScene.
		player1Label.setAlpha(0);
		
		player2Label = new AlphaText(0, 0, context.getLabelFont(), context.getString(R.string.player_2_label), context.getVertexBufferObjectManager());
		player2Label.setAlpha(0);
		
		timerLabel = new AlphaText(0, 0, context.getLabelFont(), context.getString(R.string.timer), context.getVertexBufferObjectManager());
		timerLabel.setAlpha(0);
		
		// center the labels, input fields and timer button vertically above the bottom panel
		float lX = (aWidth/2 - LARGE_BUTTON_WIDTH)/2;
		// lX centers a column of LARGE_BUTTON_WIDTH within the left half of the scene. lY
		// subtracts the fixed spacings and the three label heights from the space above the panel
		// and halves what remains, giving the column's top margin.
		float lY  = (aHeight - BOTTOM_PANEL_HEIGHT - 6 - 28 - 234
				- player1Label.getHeight()
				- player2Label.getHeight()
				- timerLabel.getHeight()) / 2;
		
		// Each label is centered within the column width, then lY moves past it and past the
		// LABEL_BUTTON_SPACING gap.
		player1Label.setPosition((LARGE_BUTTON_WIDTH - player1Label.getWidth())/2 + lX, lY);
		attachChild(player1Label);
		lY += player1Label.getHeight() + LABEL_BUTTON_SPACING;				
		
		player1InputText = new InputText(lX, lY, context.getString(R.string.player_1_title), "", context.getInputTextTextureRegion(), context.getButtonFont(), context.getVertexBufferObjectManager(), getContext());
		player1InputText.setAlpha(0);
		player1InputText.setText(player1Name);
		
		attachChild(player1InputText);
		// A fixed 92-pixel step past the input field to the next label.
		lY += 92;
		
		player2Label.setPosition((LARGE_BUTTON_WIDTH - player2Label.getWidth())/2 + lX, lY);
		attachChild(player2Label);
		lY += player2Label.getHeight() + LABEL_BUTTON_SPACING;		
		
		player2InputText = new InputText(lX, lY, context.getString(R.string.player_2_title), "", context.getInputTextTextureRegion(), context.getButtonFont(), context.getVertexBufferObjectManager(), getContext());
		player2InputText.setAlpha(0);
		player2InputText.setText(player2Name);
		
		attachChild(player2InputText);
		lY += 92;
				
		timerLabel.setPosition((LARGE_BUTTON_WIDTH - timerLabel.getWidth())/2 + lX, lY);
		attachChild(timerLabel);
		lY += timerLabel.getHeight() + LABEL_BUTTON_SPACING;
		
		// Shows the label for the restored timer index.
		timerButton = new TextButtonSprite(lX, lY, context.getInputTextTextureRegion(), context.getButtonFont(), context.getString(TIMER_TEXTS[timerIndex]), context.getVertexBufferObjectManager(), this);
		timerButton.setAlpha(0);		
		attachChild(timerButton);
		
		// The start button begins 10 pixels beyond the right edge, centered vertically in the
		// space above the bottom panel. startScene slides it in horizontally.
		lX = aWidth + 10;
		lY  = (aHeight - BOTTOM_PANEL_HEIGHT - LARGE_BUTTON_HEIGHT) / 2;
		
		startGameButton = new ImageAndTextButtonSprite(lX, lY, context.getMenuButtonTextureRegion(), context.getHotseatTextureRegion(), context.getButtonFont(), context.getString(R.string.start_game_button), context.getVertexBufferObjectManager(), this);
		attachChild(startGameButton);
	}

	private void clearAllEntityModifiers() {
		player1Label.clearEntityModifiers();
		player1InputText.clearEntityModifiers();
		player2Label.clearEntityModifiers();
		player2InputText.clearEntityModifiers();
		timerLabel.clearEntityModifiers();
		timerButton.clearEntityModifiers();
		startGameButton.clearEntityModifiers();
	}
	
	@Override
	public void startScene(final StartSceneListener listener) {
		super.startScene(listener);		
		
		// Cancels any fade or slide still running from an earlier start or stop, so the new ones
		// do not overlap them.
		clearAllEntityModifiers();
		
		player1Label.registerEntityModifier(new FadeInModifier(0.6f));
		player1InputText.registerEntityModifier(new FadeInModifier(0.6f));
		player2Label.registerEntityModifier(new FadeInModifier(0.6f));
		player2InputText.registerEntityModifier(new FadeInModifier(0.6f));
		timerLabel.registerEntityModifier(new FadeInModifier(0.6f));
		timerButton.registerEntityModifier(new FadeInModifier(0.6f));
		
		// The target X right-aligns the start button at BUTTON_MARGIN_X from the right edge.
		float lX = getWidth() - LARGE_BUTTON_WIDTH - BUTTON_MARGIN_X;
		startGameButton.registerEntityModifier(new MoveModifier(0.6f, 
				startGameButton.getX(), lX, startGameButton.getY(), startGameButton.getY(), new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
						
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						// Touches are enabled only after the slide ends, so no button can be
						// pressed while the start button is still moving in.
						registerTouchAreas();
						setAnimationRunning(false);
						
						if (listener != null) {
							listener.onSceneStarted();
						}
					}
		}, ANIMATE_BUTTONS_IN_EASE));
	}
	
	@Override
	public void stopScene(final StopSceneListener listener) {
		super.stopScene(listener);

		clearAllEntityModifiers();
		
		// Names are written synchronously with commit before the fade begins; the timer index is
		// already saved in onClick.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putString(ScoreFour3DApplication.PREF_HOTSEAT_PLAYER_1_NAME, player1InputText.getText());
		editor.putString(ScoreFour3DApplication.PREF_HOTSEAT_PLAYER_2_NAME, player2InputText.getText());
		
		editor.commit();
		
		player1Label.registerEntityModifier(new FadeOutModifier(0.6f));
		player1InputText.registerEntityModifier(new FadeOutModifier(0.6f));
		player2Label.registerEntityModifier(new FadeOutModifier(0.6f));
		player2InputText.registerEntityModifier(new FadeOutModifier(0.6f));
		timerLabel.registerEntityModifier(new FadeOutModifier(0.6f));
		timerButton.registerEntityModifier(new FadeOutModifier(0.6f));
		
		float lX = getWidth() + 10;
		// Touch areas are removed as soon as the sequence starts. The listener hears that the
		// scene stopped only after the 0.6-second slide and a further STOP_SCENE_DURATION delay.
		startGameButton.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				unregisterTouchAreas();
				
			}
		
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				setAnimationRunning(false);
				
				if (listener != null) {
					listener.onSceneStopped();
				}
			}
		}, new MoveModifier(0.6f, 
				startGameButton.getX(), lX, startGameButton.getY(), startGameButton.getY(), ANIMATE_BUTTONS_OUT_EASE),
		    new DelayModifier(STOP_SCENE_DURATION)));
	}
	
	@Override
	protected void registerTouchAreas() {
		super.registerTouchAreas();
		
		registerTouchArea(player1InputText);
		registerTouchArea(player2InputText);
		registerTouchArea(timerButton);
		registerTouchArea(startGameButton);
	}
	
	@Override
	protected void unregisterTouchAreas() {
		super.unregisterTouchAreas();
		
		unregisterTouchArea(player1InputText);
		unregisterTouchArea(player2InputText);
		unregisterTouchArea(timerButton);
		unregisterTouchArea(startGameButton);
	}
	
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pButtonSprite == timerButton) {
			getContext().playMenuButtonClickedSound();
			// Cycles through the four timers: from index 3, (3 + 1) % 4 = 0 wraps back to 30
			// seconds.
			timerIndex = (timerIndex + 1) % TIMER_TEXTS.length;
			this.timerButton.setText(getContext().getString(TIMER_TEXTS[timerIndex]));		

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
			SharedPreferences.Editor editor = prefs.edit();
			
			editor.putInt(ScoreFour3DApplication.PREF_HOTSEAT_TIMER_INDEX, timerIndex);
			
			editor.commit();
		} else if (pButtonSprite == startGameButton) {
			getContext().playMenuButtonClickedSound();
			
			// Game setup and the activity switch run on the Android UI thread rather than on the
			// thread that delivered the click.
			getContext().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Player one plays white and player two black, each named by the current text
					// of their field.
					Player[] players = new Player[] {
						new Player(Player.Color.WHITE, player1InputText.getText(), true),
						new Player(Player.Color.BLACK, player2InputText.getText(), true)
					};
					
					// Game receives milliseconds: index 2 gives 120 * 1000 = 120000.
					ScoreFour3DApplication.game = new Game(TIMER_VALUES[timerIndex] * 1000, players);
					getContext().navigateForward(HotseatGameActivity.class);					
				}
			});
		} else {
			// Any other button goes to the parent scene's handler.
			super.onClick(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY);
		}
	}
	
}
