/*
 * Shows three difficulty buttons that slide in from just past the right edge while a typed-out
 * instruction text fades in on the left, then reverses both when the scene stops. startScene and
 * stopScene each cancel the running modifiers first, so a new transition never competes with a
 * half-finished one. Touch areas are registered only once the hard button's slide-in finishes and
 * are removed as soon as the easy button's slide-out begins, so the buttons cannot be pressed
 * while moving. Choosing a difficulty stores the mode on the activity and navigates forward to the
 * single player settings scene.
 */
package de.seldania.sf3d.ui.andengine.scene;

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

/**
 * Single player menu scene.
 */
public class SinglePlayerMenuScene extends MenuScene {

    /**
     * The three buttons are built once in the constructor and reused on every start; the
     * animations only ever change their x position.
     */
    protected ImageAndTextButtonSprite easyButton;
    protected ImageAndTextButtonSprite mediumButton;
    protected ImageAndTextButtonSprite hardButton;
    
    /**
     * Stays null until the first startScene, which builds a new instance each time.
     */
    protected AlphaTickerText instructionText;

    public SinglePlayerMenuScene(ScoreFour3DActivity context, float width, float height, ITextureRegion backgroundTexture) {
        super(context, width, height, backgroundTexture);
        
        // Buttons begin 10 units past the right edge, fully off screen, so the first slide-in
        // starts from outside the view.
        float posX = width + 10;
        // Centres a column 234 units tall in the area above the bottom panel; e.g. if height minus
        // BOTTOM_PANEL_HEIGHT is 400, posY = (400 - 4 - 234) / 2 = 81.
        float posY = (height - BOTTOM_PANEL_HEIGHT - 4 - 234) / 2;
        
        this.easyButton = new ImageAndTextButtonSprite(posX, posY, 
                context.getMenuButtonTextureRegion(), context.getEasyTextureRegion(), 
                context.getButtonFont(), context.getString(R.string.easy_button), 
                context.getVertexBufferObjectManager(), SinglePlayerMenuScene.this);
        this.attachChild(this.easyButton);
        
        // Each following button sits 80 units lower than the one before.
        posY += 80;
        this.mediumButton = new ImageAndTextButtonSprite(posX, posY, 
                context.getMenuButtonTextureRegion(), context.getMediumTextureRegion(), 
                context.getButtonFont(), context.getString(R.string.medium_button), 
                context.getVertexBufferObjectManager(), SinglePlayerMenuScene.this);
        this.attachChild(this.mediumButton);

        posY += 80;
        this.hardButton = new ImageAndTextButtonSprite(posX, posY, 
                context.getMenuButtonTextureRegion(), context.getHardTextureRegion(), 
                context.getButtonFont(), context.getString(R.string.hard_button), 
                context.getVertexBufferObjectManager(), SinglePlayerMenuScene.this);
        this.attachChild(this.hardButton);
        
    }
    
    /**
     * Cancelling the pending move and fade modifiers keeps an earlier transition, and its
     * listener, from running on top of the new one. The null check covers calls made before the
     * first start.
     */
    private void clearAllEntityModifiers() {
        if (this.instructionText != null) {
            this.instructionText.clearEntityModifiers();
        }
        this.easyButton.clearEntityModifiers();
        this.mediumButton.clearEntityModifiers();
        this.hardButton.clearEntityModifiers();
    }

    @Override
    public void startScene(final StartSceneListener listener) {
        super.startScene(listener);
        this.clearAllEntityModifiers();
        
        // The previous text is detached before it is replaced; otherwise each start would leave
        // another copy attached.
        if (this.instructionText != null) {
            this.detachChild(this.instructionText);
        }
        // A wrap width of half the scene width minus 40 keeps the ticker text inside the left
        // half.
        this.instructionText = new AlphaTickerText(INSTRUCTION_MARGIN_X, 0, this.getContext().getInstructionFont(), this.getContext().getString(R.string.single_player_menu_instruction), 
                new TickerText.TickerTextOptions(AutoWrap.WORDS, this.getWidth() / 2 - 40, HorizontalAlign.CENTER, TICKER_CHARS_PER_SECOND), 
                this.getContext().getVertexBufferObjectManager());
        // The text starts fully transparent so that the fade-in below is visible.
        this.instructionText.setAlpha(0);
        // Centres the text within the left half and above the bottom panel. This must come after
        // construction, because the text's width and height depend on the wrapped string.
        this.instructionText.setPosition((this.getWidth() / 2 - this.instructionText.getWidth()) / 2, (this.getHeight() - BOTTOM_PANEL_HEIGHT - this.instructionText.getHeight()) / 2);
        this.attachChild(this.instructionText);
        this.instructionText.registerEntityModifier(new FadeInModifier(0.6f));
    
        // Target x places each button's right edge BUTTON_MARGIN_X in from the scene's right edge,
        // assuming LARGE_BUTTON_WIDTH is the button width.
        float posX = this.getWidth() - LARGE_BUTTON_WIDTH - BUTTON_MARGIN_X;
        
        // Each move starts from the button's current x, so a start that interrupts a slide-out
        // continues from wherever the button is.
        this.easyButton.registerEntityModifier(
                new MoveModifier(0.6f, 
                        this.easyButton.getX(), posX, 
                        this.easyButton.getY(), this.easyButton.getY(),
                        ANIMATE_BUTTONS_IN_EASE)
            );
        this.mediumButton.registerEntityModifier(
                new MoveModifier(0.6f, 
                        this.mediumButton.getX(), posX, 
                        this.mediumButton.getY(), this.mediumButton.getY(),
                        ANIMATE_BUTTONS_IN_EASE)
            );
        // Only the hard button's move has a listener. All three moves last 0.6 s, so its finish
        // marks the end of the entry: touch areas are turned on, the animation flag is cleared,
        // and the caller is notified.
        this.hardButton.registerEntityModifier(
                new MoveModifier(0.6f, 
                        this.hardButton.getX(), posX, 
                        this.hardButton.getY(), this.hardButton.getY(),
                        new IEntityModifier.IEntityModifierListener() {

                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                        SinglePlayerMenuScene.this.registerTouchAreas();
                        SinglePlayerMenuScene.this.setAnimationRunning(false);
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
        this.clearAllEntityModifiers();
        
        // Assumes startScene has run, because instructionText is null until then.
        this.instructionText.registerEntityModifier(
                new FadeOutModifier(0.6f)
            );
    
        // The off-screen target matches the position set in the constructor, so the next start
        // slides in the same way.
        float posX = this.getWidth() + 10;
        
        this.easyButton.registerEntityModifier(
                        new MoveModifier(0.6f, 
                                this.easyButton.getX(), posX, 
                                this.easyButton.getY(), this.easyButton.getY(),
                                new IEntityModifier.IEntityModifierListener() {
        
                                    @Override
                                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                        // Touch areas are dropped the moment the slide-out begins,
                                        // so no button can be clicked on its way out.
                                        SinglePlayerMenuScene.this.unregisterTouchAreas();
                                    }
        
                                    @Override
                                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                    }
                                    
                                },
                                ANIMATE_BUTTONS_OUT_EASE)
                    );
        this.mediumButton.registerEntityModifier(
                        new MoveModifier(0.6f, 
                                this.mediumButton.getX(), posX, 
                                this.mediumButton.getY(), this.mediumButton.getY(),
                                ANIMATE_BUTTONS_OUT_EASE)
                    );
        // The sequence adds STOP_SCENE_DURATION after the 0.6 s move, and the listener fires only
        // after both have finished. As a result, onSceneStopped and the cleared animation flag
        // wait for that extra delay.
        this.hardButton.registerEntityModifier(
                        new SequenceEntityModifier(
                                new IEntityModifier.IEntityModifierListener() {
        
                                    @Override
                                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                    }
        
                                    @Override
                                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                        SinglePlayerMenuScene.this.setAnimationRunning(false);
                                        if (listener != null) {
                                            listener.onSceneStopped();
                                        }
                                    }
                                    
                                }, 
                                new MoveModifier(0.6f, 
                                        this.hardButton.getX(), posX, 
                                        this.hardButton.getY(), this.hardButton.getY(),
                                        ANIMATE_BUTTONS_OUT_EASE),
                                new DelayModifier(STOP_SCENE_DURATION)
                            )
                    );
    }
    
    @Override
    protected void registerTouchAreas() {
        // Keeps the base scene's touch areas and adds the three buttons. This must stay in step
        // with unregisterTouchAreas.
        super.registerTouchAreas();
        this.registerTouchArea(this.easyButton);
        this.registerTouchArea(this.mediumButton);
        this.registerTouchArea(this.hardButton);
    }
    
    @Override
    protected void unregisterTouchAreas() {
        super.unregisterTouchAreas();
        this.unregisterTouchArea(this.easyButton);
        this.unregisterTouchArea(this.mediumButton);
        this.unregisterTouchArea(this.hardButton);
    }
    
    @Override
    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Buttons are matched by identity, because the sprite passed in is the same instance that
        // was registered.
        if (pButtonSprite == this.easyButton) {
            this.getContext().playMenuButtonClickedSound();
            this.getContext().setSinglePlayerMode(ScoreFour3DActivity.SinglePlayerMode.EASY);
            // The mode is set before navigating, so the settings scene can read it when it starts.
            this.getContext().navigateForward(this.getContext().getSinglePlayerSettingsScene());
        } else if (pButtonSprite == this.mediumButton) {
            this.getContext().playMenuButtonClickedSound();
            this.getContext().setSinglePlayerMode(ScoreFour3DActivity.SinglePlayerMode.MEDIUM);
            this.getContext().navigateForward(this.getContext().getSinglePlayerSettingsScene());
        } else if (pButtonSprite == this.hardButton) {
            this.getContext().playMenuButtonClickedSound();
            this.getContext().setSinglePlayerMode(ScoreFour3DActivity.SinglePlayerMode.HARD);
            this.getContext().navigateForward(this.getContext().getSinglePlayerSettingsScene());
        } else {
            // Any other button, such as one the base scene owns, is handled by MenuScene.
            super.onClick(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY);
        }
    }
    
}
