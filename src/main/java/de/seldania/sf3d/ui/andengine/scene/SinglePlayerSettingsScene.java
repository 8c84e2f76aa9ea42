/*
 * Lets the player set their colour and the move timer by cycling two buttons, and shows a start
 * button whose icon matches the difficulty chosen in the menu scene. Both choices are read from
 * the default SharedPreferences in the constructor and written back on each click. The labels and
 * cycling buttons fade in and out, while the start button is rebuilt on every start, slides in
 * from the right, and its modifier drives the listener callbacks and the touch area changes.
 * Pressing start builds a two-player Game on the Android UI thread, stores it in
 * ScoreFour3DApplication.game, and navigates to the mode's game activity.
 */
package de.seldania.sf3d.ui.andengine.scene;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.seldania.sf3d.R;
import de.seldania.sf3d.app.ScoreFour3DActivity;
import de.seldania.sf3d.app.ScoreFour3DApplication;
import de.seldania.sf3d.model.Game;
import de.seldania.sf3d.model.Player;
import de.seldania.sf3d.ui.andengine.sprite.AlphaText;
import de.seldania.sf3d.ui.andengine.sprite.ImageAndTextButtonSprite;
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

public class SinglePlayerSettingsScene extends MenuScene {

    /**
     * TIMER_TEXTS and TIMER_VALUES are parallel arrays read with the same timerIndex, so they must
     * keep the same length and order.
     */
    private static final int[] TIMER_TEXTS = {
        R.string.seconds_30, 
        R.string.seconds_60, 
        R.string.seconds_120, 
        R.string.seconds_300 
    };
    /**
     * Values are in seconds and are multiplied by 1000 when the Game is created.
     */
    private static final int[] TIMER_VALUES = { 30, 60, 120, 300 };
    /**
     * Even colorIndex values give the user white and odd values give black; see the start button
     * handler.
     */
    private static final int[] COLOR_TEXTS = { R.string.color_white, R.string.color_black };
    
    /**
     * These defaults (60 s and white) apply when no preference is stored. Any stored value is used
     * directly as an array index, so it must stay within the arrays' bounds.
     */
    private int timerIndex = 1;
    private int colorIndex = 0;
    
    protected Text timerLabel;
    protected TextButtonSprite timerButton;
    
    protected Text colorLabel;
    protected TextButtonSprite colorButton;
    
    protected ImageAndTextButtonSprite startGameButton;
    
    public SinglePlayerSettingsScene(ScoreFour3DActivity context, float width, float height, ITextureRegion backgroundTexture) {
        super(context, width, height, backgroundTexture);
    
        // Preferences are read only here; after this, onClick keeps the fields and the stored
        // values in step.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        this.timerIndex = prefs.getInt(ScoreFour3DApplication.PREF_SINGLE_PLAYER_TIMER_INDEX, this.timerIndex);
        this.colorIndex = prefs.getInt(ScoreFour3DApplication.PREF_SINGLE_PLAYER_COLOR_INDEX, this.colorIndex);
        
        this.colorLabel = new AlphaText(0, 0, context.getLabelFont(), context.getString(R.string.color), context.getVertexBufferObjectManager());
        this.colorLabel.setAlpha(0);
        
        this.timerLabel = new AlphaText(0, 0, context.getLabelFont(), context.getString(R.string.timer), context.getVertexBufferObjectManager());
        this.timerLabel.setAlpha(0);
        
        // Centres a LARGE_BUTTON_WIDTH-wide column within the left half of the scene.
        float posX = (width / 2 - LARGE_BUTTON_WIDTH) / 2;
        // Centres a block made of both labels, SPACING and a fixed 156 units in the area above the
        // bottom panel.
        float posY = (height - BOTTOM_PANEL_HEIGHT - 4 - SPACING - 156 - this.colorLabel.getHeight() - this.timerLabel.getHeight())/ 2;
        // Centres the label over the button below it.
        this.colorLabel.setPosition(posX + (LARGE_BUTTON_WIDTH - this.colorLabel.getWidth()) / 2, posY);
        this.attachChild(this.colorLabel);
        
        posY += this.colorLabel.getHeight() + LABEL_BUTTON_SPACING;
        this.colorButton = new TextButtonSprite(posX, posY, 
                context.getInputTextTextureRegion(),
                context.getButtonFont(), context.getString(COLOR_TEXTS[this.colorIndex]), 
                context.getVertexBufferObjectManager(), this);
        // The cycling buttons and the labels start transparent so that startScene can fade them
        // in.
        this.colorButton.setAlpha(0);
        this.attachChild(this.colorButton);
        
        // A fixed step of 92 separates the top of the colour button from the timer label.
        posY += 92;
        this.timerLabel.setPosition(posX + (LARGE_BUTTON_WIDTH - this.timerLabel.getWidth()) / 2, posY);
        this.attachChild(this.timerLabel);

        posY += this.timerLabel.getHeight() + LABEL_BUTTON_SPACING;
        this.timerButton = new TextButtonSprite(posX, posY, 
                context.getInputTextTextureRegion(),
                context.getButtonFont(), context.getString(TIMER_TEXTS[this.timerIndex]), 
                context.getVertexBufferObjectManager(), this);
        this.timerButton.setAlpha(0);
        this.attachChild(this.timerButton);
        
    }

    /**
     * startGameButton is null until the first startScene, so it needs a check that the other
     * members do not.
     */
    private void clearAllEntityModifiers() {
        this.colorLabel.clearEntityModifiers();
        this.colorButton.clearEntityModifiers();
        this.timerLabel.clearEntityModifiers();
        this.timerButton.clearEntityModifiers();
        if (this.startGameButton != null) {
            this.startGameButton.clearEntityModifiers();
        }
    }
    
    @Override
    public void startScene(final StartSceneListener listener) {
        super.startScene(listener);
        this.clearAllEntityModifiers();
    
        // The texture stays null if the mode is none of the three listed here.
        ITextureRegion texture = null;
        if (this.getContext().getSinglePlayerMode() == ScoreFour3DActivity.SinglePlayerMode.EASY) {
            texture = this.getContext().getEasyTextureRegion();
        } else if (this.getContext().getSinglePlayerMode() == ScoreFour3DActivity.SinglePlayerMode.MEDIUM) {
            texture = this.getContext().getMediumTextureRegion();
        } else if (this.getContext().getSinglePlayerMode() == ScoreFour3DActivity.SinglePlayerMode.HARD) {
            texture = this.getContext().getHardTextureRegion();
        }
        // The start button is rebuilt on every start to show the current mode's icon, so the old
        // one must be detached first.
        if (this.startGameButton != null) {
            this.detachChild(this.startGameButton);
        }
        // It starts 10 units past the right edge, fully off screen.
        float posX = this.getWidth() + 10;
        float posY = (this.getHeight() - BOTTOM_PANEL_HEIGHT - LARGE_BUTTON_HEIGHT) / 2;
        this.startGameButton = new ImageAndTextButtonSprite(posX, posY, 
                this.getContext().getMenuButtonTextureRegion(), texture, 
                this.getContext().getButtonFont(), this.getContext().getString(R.string.start_game_button), 
                this.getContext().getVertexBufferObjectManager(), this);
        this.attachChild(this.startGameButton);
        
        // All four elements are at alpha 0 at this point, from the constructor or from the
        // previous fade-out.
        this.colorLabel.registerEntityModifier(new FadeInModifier(0.6f));
        this.colorButton.registerEntityModifier(new FadeInModifier(0.6f));
        this.timerLabel.registerEntityModifier(new FadeInModifier(0.6f));
        this.timerButton.registerEntityModifier(new FadeInModifier(0.6f));
        
        posX = this.getWidth() - LARGE_BUTTON_WIDTH - BUTTON_MARGIN_X;
        
        // Touch areas are turned on only after the slide-in finishes, then the caller is notified.
        this.startGameButton.registerEntityModifier(
                new MoveModifier(0.6f, 
                        this.startGameButton.getX(), posX, 
                        this.startGameButton.getY(), this.startGameButton.getY(),
                        new IEntityModifier.IEntityModifierListener() {

                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                SinglePlayerSettingsScene.this.registerTouchAreas();
                                SinglePlayerSettingsScene.this.setAnimationRunning(false);
                                if (listener != null) {
                                    listener.onSceneStarted();
                                }
                            }
                            
                        },
                        ANIMATE_BUTTONS_IN_EASE)
            );
    }

    @Override
    public void stopScene(final StopSceneListener listener) {
        super.stopScene(listener);
        // Assumes startScene has run, because startGameButton is null until then.
        this.clearAllEntityModifiers();
        
        this.colorLabel.registerEntityModifier(new FadeOutModifier(0.6f));
        this.colorButton.registerEntityModifier(new FadeOutModifier(0.6f));
        this.timerLabel.registerEntityModifier(new FadeOutModifier(0.6f));
        this.timerButton.registerEntityModifier(new FadeOutModifier(0.6f));
        
        float posX = this.getWidth() + 10;
        // Touch areas are dropped when the sequence starts. The listener's finish waits for both
        // the 0.6 s move and STOP_SCENE_DURATION before reporting the stop.
        this.startGameButton.registerEntityModifier(
                new SequenceEntityModifier(
                        new IEntityModifier.IEntityModifierListener() {

                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                SinglePlayerSettingsScene.this.unregisterTouchAreas();
                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                SinglePlayerSettingsScene.this.setAnimationRunning(false);
                                if (listener != null) {
                                    listener.onSceneStopped();
                                }
                            }
                            
                        },
                        new MoveModifier(0.6f, 
                                this.startGameButton.getX(), posX, 
                                this.startGameButton.getY(), this.startGameButton.getY(),
                                ANIMATE_BUTTONS_OUT_EASE),
                        new DelayModifier(STOP_SCENE_DURATION)
                    )
            );
    }

    @Override
    protected void registerTouchAreas() {
        super.registerTouchAreas();
        this.registerTouchArea(this.colorButton);
        this.registerTouchArea(this.timerButton);
        this.registerTouchArea(this.startGameButton);
    }
    
    @Override
    protected void unregisterTouchAreas() {
        super.unregisterTouchAreas();
        this.unregisterTouchArea(this.colorButton);
        this.unregisterTouchArea(this.timerButton);
        this.unregisterTouchArea(this.startGameButton);
    }
    
    @Override
    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pButtonSprite == this.timerButton) {
            this.getContext().playMenuButtonClickedSound();
            // Wraps back to the first entry; e.g. with four entries, index 3 becomes 0.
            this.timerIndex = (this.timerIndex+1) % TIMER_TEXTS.length;
            this.timerButton.setText(this.getContext().getString(TIMER_TEXTS[this.timerIndex]));
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(ScoreFour3DApplication.PREF_SINGLE_PLAYER_TIMER_INDEX, this.timerIndex);
            // commit writes synchronously, so the choice survives even if the scene is left right
            // away.
            editor.commit();
        } else if (pButtonSprite == this.colorButton) {
            this.getContext().playMenuButtonClickedSound();
            this.colorIndex = (this.colorIndex + 1) % COLOR_TEXTS.length;
            this.colorButton.setText(this.getContext().getString(COLOR_TEXTS[this.colorIndex]));
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(ScoreFour3DApplication.PREF_SINGLE_PLAYER_COLOR_INDEX, this.colorIndex);
            editor.commit();
        } else if (pButtonSprite == this.startGameButton) {
            this.getContext().playMenuButtonClickedSound();
            // Building the game and navigating are posted to the Android UI thread instead of
            // running inside the click callback.
            this.getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SinglePlayerSettingsScene.this.getContext());
                    String userName;
                    // A signed-in user's display name takes priority; otherwise the stored name is
                    // used, falling back to the default player name string.
                    if (ScoreFour3DApplication.user != null) {
                        userName = ScoreFour3DApplication.user.getDisplayName();
                    } else {
                        userName = prefs.getString(ScoreFour3DApplication.PREF_SINGLE_PLAYER_NAME, SinglePlayerSettingsScene.this.getContext().getString(R.string.player_name));
                    }
                    Player[] players = new Player[2];
                    // players[0] is always WHITE. The colour choice decides whether the human
                    // (flag true) or the computer, named after the difficulty mode, gets that
                    // slot.
                    if (SinglePlayerSettingsScene.this.colorIndex % 2 == 0) {
                        players[0] = new Player(Player.Color.WHITE, userName, true);
                        players[1] = new Player(Player.Color.BLACK, 
                                SinglePlayerSettingsScene.this.getContext().getString(SinglePlayerSettingsScene.this.getContext().getSinglePlayerMode().getNameResId()), 
                                false);
                    } else {
                        players[0] = new Player(Player.Color.WHITE, 
                                SinglePlayerSettingsScene.this.getContext().getString(SinglePlayerSettingsScene.this.getContext().getSinglePlayerMode().getNameResId()), 
                                false);
                        players[1] = new Player(Player.Color.BLACK, userName, true);
                    }
                    // The timer is converted to milliseconds; e.g. timerIndex 2 gives 120 * 1000 =
                    // 120000.
                    ScoreFour3DApplication.game = new Game(TIMER_VALUES[SinglePlayerSettingsScene.this.timerIndex] * 1000, players);
                    SharedPreferences.Editor editor = prefs.edit();
                    // The chosen name is saved back, so a signed-in display name becomes the
                    // fallback for later games.
                    editor.putString(ScoreFour3DApplication.PREF_SINGLE_PLAYER_NAME, userName);
                    editor.commit();
                    SinglePlayerSettingsScene.this.getContext().navigateForward(SinglePlayerSettingsScene.this.getContext().getSinglePlayerMode().getGameActivity());
                }
            });
        } else {
            // Any other button is handled by MenuScene.
            super.onClick(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY);
        }
    }
    
}
