/*
 * Base for scenes whose content sits on a full-screen background button that slides down from
 * above the screen on start and back up on stop. The button begins one scene height above the
 * visible area. startScene moves it to y 0 and registers touch areas when the move ends, while
 * stopScene unregisters them as the move begins. Tapping the background plays the click sound and
 * navigates backward; other buttons go to the super class.
 */
package de.seldania.sf3d.ui.andengine.scene;

import de.seldania.sf3d.app.ScoreFour3DActivity;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class TextTableScene extends BottomPanelScene implements ButtonSprite.OnClickListener {

    /**
     * Both directions use linear easing, so the slide moves at constant speed.
     */
    protected static final IEaseFunction ANIMATE_IN_EASE = EaseLinear.getInstance();
    protected static final IEaseFunction ANIMATE_OUT_EASE = EaseLinear.getInstance();

    protected static final float TEXT_PADDING = 48f;
    /**
     * Duration in seconds of both the slide in and the slide out.
     */
    protected static final float MOVING_ANIMATION_DURATION = 0.6f;

    protected ButtonSprite backgroundButton;

    public TextTableScene(final ScoreFour3DActivity context,
                          final float width, final float height,
                          final ITextureRegion backgroundTexture) {
        super(context, width, height, backgroundTexture);

        // Placed at y = -height, so the whole texture sits above the visible area until startScene
        // slides it in.
        this.backgroundButton = new ButtonSprite(0f, -1f * height, context.getTextBackgroundTextureRegion(), context.getVertexBufferObjectManager(), this);
        this.attachChild(this.backgroundButton);

        // With binding on action down, the touch area that received the down event keeps getting
        // the following move and up events, so a press on the background still completes as a
        // click if the finger drifts.
        this.setTouchAreaBindingOnActionDownEnabled(true);
    }

    private void clearAllEntityModifiers() {
        this.backgroundButton.clearEntityModifiers();
    }

    @Override
    public void startScene(final StartSceneListener listener) {
        // Unlike the menu subclasses, this does not call super.startScene. It sets the animation
        // flag itself and clears it when the move finishes.
        this.setAnimationRunning(true);
        this.clearAllEntityModifiers();
        // The move starts from the current y rather than a fixed value, so a slide cut short by an
        // opposite call resumes from where the button stopped. x is kept unchanged.
        this.backgroundButton.registerEntityModifier(new MoveModifier(MOVING_ANIMATION_DURATION,
                this.backgroundButton.getX(), this.backgroundButton.getX(),
                this.backgroundButton.getY(), 0f,
                new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                        TextTableScene.this.setAnimationRunning(false);
                        TextTableScene.this.registerTouchAreas();
                        if (listener != null) listener.onSceneStarted();
                    }
                },
                ANIMATE_IN_EASE));
    }

    @Override
    public void stopScene(final StopSceneListener listener) {
        this.setAnimationRunning(true);
        this.clearAllEntityModifiers();
        this.backgroundButton.registerEntityModifier(new MoveModifier(MOVING_ANIMATION_DURATION,
                this.backgroundButton.getX(), this.backgroundButton.getX(),
                this.backgroundButton.getY(), -1f * this.getHeight(),
                new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                        // Touch areas go away as soon as the slide out begins, so the background
                        // cannot trigger a second backward navigation mid-animation.
                        TextTableScene.this.unregisterTouchAreas();
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                        TextTableScene.this.setAnimationRunning(false);
                        if (listener != null) listener.onSceneStopped();
                    }
                },
                ANIMATE_OUT_EASE));
    }

    @Override
    protected void registerTouchAreas() {
        super.registerTouchAreas();
        this.registerTouchArea(this.backgroundButton);
    }

    @Override
    protected void unregisterTouchAreas() {
        super.unregisterTouchAreas();
        this.unregisterTouchArea(this.backgroundButton);
    }

    @Override
    public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if (pButtonSprite == this.backgroundButton) {
            this.getContext().playMenuButtonClickedSound();
            this.getContext().navigateBackward();
        } else {
            super.onClick(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY);
        }
    }
}
