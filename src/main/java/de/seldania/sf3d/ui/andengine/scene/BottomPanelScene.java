/*
 * Hosts two buttons in a bottom band of BOTTOM_PANEL_HEIGHT pixels. One button opens the Scoreloop
 * entry screen once the terms of service are accepted, and the other acts as the device back key.
 * Both buttons are created below the visible area. startBottomPanel moves them up into the band,
 * animated or directly, and stopBottomPanel slides them back out. Taps reach onClick only while
 * the buttons are registered through registerTouchAreas. On acceptance the scene reports the
 * stored local score, loads the user through the shared observer and moves on to the next
 * activity.
 */
package de.seldania.sf3d.ui.andengine.scene;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.model.Continuation;
import com.scoreloop.client.android.ui.EntryScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import de.seldania.sf3d.R;
import de.seldania.sf3d.app.ScoreFour3DActivity;
import de.seldania.sf3d.app.ScoreFour3DApplication;
import de.seldania.sf3d.ui.andengine.sprite.ImageButtonSprite;

import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.IEaseFunction;

public class BottomPanelScene extends BaseScene implements ButtonSprite.OnClickListener {
	protected static final float BOTTOM_PANEL_HEIGHT = 100;
	protected static final float BUTTONS_ANIMATION_DURATION = 0.6f;
	protected static final IEaseFunction ANIMATE_BUTTONS_IN_EASE = EaseBackOut.getInstance();
	protected static final IEaseFunction ANIMATE_BUTTONS_OUT_EASE = EaseBackIn.getInstance();
	protected static final float BUTTON_MARGIN_X = 48;
	
	protected ButtonSprite scoreloopButton;
	protected ImageButtonSprite backButton;
	
	/**
	 * Callback for the user load started in onClick. On a response it stores the loaded user in
	 * the application-wide static ScoreFour3DApplication.user. A failure leaves that field as it
	 * was.
	 */
	private RequestControllerObserver observer = new RequestControllerObserver() { 
		
		@Override 
		public void requestControllerDidFail(RequestController aRequestController, Exception anException) { 
		} 

		@Override 
		public void requestControllerDidReceiveResponse(RequestController aRequestController) { 
			// The cast holds because in the shown code this observer is only handed to a
			// UserController.
			UserController uc = (UserController) aRequestController;
			ScoreFour3DApplication.user = uc.getUser(); 
		} 		
	};
	
	public BottomPanelScene(ScoreFour3DActivity context, float width,
			float height, ITextureRegion backgroundTexture) {
		super(context, width, height, backgroundTexture);
		
		// Binds a touch to the area it went down in, so a button keeps receiving the gesture even
		// if the finger drifts off it before release.
		setTouchAreaBindingOnActionDownEnabled(true);
		
		float lX = BUTTON_MARGIN_X + 4;
		// Both buttons start one panel height below the scene's bottom edge, out of view until
		// startBottomPanel moves them up.
		float lY = getHeight() + BOTTOM_PANEL_HEIGHT;
		
		scoreloopButton = new ButtonSprite(lX, lY, context.getScoreloopButtonTextureRegion(), context.getVertexBufferObjectManager(), this);
		
		attachChild(scoreloopButton);
		
		
		// Places the back button against the right edge. The distance is measured by the back
		// icon's width and uses the same margin as the left button plus 2 pixels.
		lX = width - context.getBackTextureRegion().getWidth() - BUTTON_MARGIN_X - 2;

		backButton = new ImageButtonSprite(lX, lY, 
				context.getSmallButtonNormalTextureRegion(), context.getSmallButtonPressedTextureRegion(),
				context.getBackTextureRegion(), context.getVertexBufferObjectManager(), this);
		
		attachChild(backButton);
	}
	
	@Override
	public void startScene(StartSceneListener listener) {
		// Only flags the animation as running; no modifiers are registered here.
		setAnimationRunning(true);
	}
	
	@Override
	public void stopScene(StopSceneListener listener) {
		setAnimationRunning(true);
	}

	/**
	 * Dropped before new moves are registered, so an unfinished slide cannot keep running
	 * alongside the new one and compete for the Y position.
	 */
	private void clearAllEntityModifiers() {
		backButton.clearEntityModifiers();
		scoreloopButton.clearEntityModifiers();
	}

	public void startBottomPanel(boolean animate) {		
		if (animate) {
			clearAllEntityModifiers();							

			// Centers the button vertically in the bottom band. With a scene height of 480 and a
			// region height of 64, (100 - 64) / 2 = 18, so Y = 480 - 18 - 64 = 398. X is passed
			// unchanged, so only Y moves.
			float lY = getHeight() - (BOTTOM_PANEL_HEIGHT - scoreloopButton.getTextureRegion().getHeight()) / 2 - scoreloopButton.getTextureRegion().getHeight();
			scoreloopButton.registerEntityModifier(new MoveModifier(BUTTONS_ANIMATION_DURATION, 
					scoreloopButton.getX(), scoreloopButton.getX(), scoreloopButton.getY(), lY, ANIMATE_BUTTONS_IN_EASE));
			
			lY = getHeight() - (BOTTOM_PANEL_HEIGHT - backButton.getTextureRegion().getHeight()) / 2 - backButton.getTextureRegion().getHeight();
			backButton.registerEntityModifier(new MoveModifier(BUTTONS_ANIMATION_DURATION, 
					backButton.getX(), backButton.getX(), backButton.getY(), lY, ANIMATE_BUTTONS_IN_EASE));
		} else {
			// Same target Y as in the animated branch, applied at once.
			float lY = getHeight() - (BOTTOM_PANEL_HEIGHT - scoreloopButton.getTextureRegion().getHeight()) / 2 - scoreloopButton.getTextureRegion().getHeight();
			scoreloopButton.setPosition(scoreloopButton.getX(), lY);
			
			lY = getHeight() - (BOTTOM_PANEL_HEIGHT - backButton.getTextureRegion().getHeight()) / 2 - backButton.getTextureRegion().getHeight();
			backButton.setPosition(backButton.getX(), lY);

		}
	}
	
	public void stopBottomPanel(boolean animate) {
		if (animate) {
			clearAllEntityModifiers();
			
			// Both buttons return to the start Y used in the constructor, one panel height below
			// the bottom edge.
			float lY = getHeight() + BOTTOM_PANEL_HEIGHT;
			scoreloopButton.registerEntityModifier(new MoveModifier(BUTTONS_ANIMATION_DURATION, 
					scoreloopButton.getX(), scoreloopButton.getX(), scoreloopButton.getY(), lY, ANIMATE_BUTTONS_OUT_EASE));
			backButton.registerEntityModifier(new MoveModifier(BUTTONS_ANIMATION_DURATION, 
					backButton.getX(), backButton.getX(), backButton.getY(), lY, ANIMATE_BUTTONS_OUT_EASE));
		}
	}
	
	protected void registerTouchAreas() {
		registerTouchArea(scoreloopButton);
		registerTouchArea(backButton);
	}
	
	protected void unregisterTouchAreas() {
		unregisterTouchArea(scoreloopButton);
		unregisterTouchArea(backButton);		
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pButtonSprite == scoreloopButton) {
			getContext().playMenuButtonClickedSound();
			// Allows Scoreloop to show its terms dialog. The dialog itself is then posted to the
			// Android UI thread.
			ScoreloopManagerSingleton.get().setAllowToAskUserToAcceptTermsOfService(true);
			
			getContext().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ScoreloopManagerSingleton.get().askUserToAcceptTermsOfService(getContext(), new Continuation<Boolean>(){
						@Override
						public void withValue(Boolean value, Exception error) {
							// A null value counts as refusal just like false, and in either case
							// only a toast asking to enable Scoreloop is shown.
							if (value != null && value) {
								SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
								// Reports the locally stored score as the result of a finished
								// game before local scores are submitted. The score is 0 if none
								// was saved.
								int score = prefs.getInt(ScoreFour3DApplication.PREF_SCORE, 0);
								 				
								ScoreloopManagerSingleton.get().onGamePlayEnded(Double.valueOf(score), null);
								UserController uc = new UserController(observer); 
								
								// Loads asynchronously; the result arrives in observer, and the
								// navigation below does not wait for it.
								uc.loadUser();
								
								ScoreloopManagerSingleton.get().loadAchievements(null);
								ScoreloopManagerSingleton.get().submitLocalScores(null);
							
								getContext().navigateForward(EntryScreenActivity.class);
							} else {
								getContext().toastOnUIThread(getContext().getString(R.string.enable_scoreloop), Toast.LENGTH_SHORT);
							}
						}
					});
				}
			});
			
		} else if (pButtonSprite == backButton) {
			getContext().playMenuButtonClickedSound();
			// Handled exactly as a press of the device back key.
			getContext().onBackPressed();
		}
	}
}
