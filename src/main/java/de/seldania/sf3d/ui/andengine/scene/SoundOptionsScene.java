/*
 * Builds a two-column sound settings menu, with a music label and toggle button on the left and an
 * effects label and toggle on the right, each showing on or off. The constructor reads the stored
 * indices from the default shared preferences, then lays out and attaches all four entities fully
 * transparent. startScene fades them in and registers touch areas only once the fade ends, while
 * stopScene drops the touch areas as the fade-out begins. onClick flips an index, relabels the
 * button, updates the application flag and persists the index; for music it also restarts or
 * pauses playback.
 */
package de.seldania.sf3d.ui.andengine.scene;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.seldania.sf3d.R;
import de.seldania.sf3d.app.ScoreFour3DActivity;
import de.seldania.sf3d.app.ScoreFour3DApplication;
import de.seldania.sf3d.ui.andengine.sprite.AlphaText;
import de.seldania.sf3d.ui.andengine.sprite.TextButtonSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;

public class SoundOptionsScene extends MenuScene {

    /**
     * Index 0 selects the on string and index 1 the off string; the stored preference values and
     * the checks against 0 in onClick rely on this order.
     */
    private static final int[] EFFECTS_TEXTS = new int[] { R.string.on, R.string.off };
    private static final int[] MUSIC_TEXTS = new int[] { R.string.on, R.string.off };

    /**
     * Position in EFFECTS_TEXTS. The initial 0 (on) doubles as the default passed to getInt when
     * no preference is stored yet.
     */
    private int effectsIndex = 0;
    private int musicIndex = 0;

    protected Text effectsLabel;
    protected Text musicLabel;

    protected TextButtonSprite effectsButton;
    protected TextButtonSprite musicButton;

    public SoundOptionsScene(final ScoreFour3DActivity context,
                             final float width, final float height,
                             final ITextureRegion backgroundTexture) {
        super(context, width, height, backgroundTexture);

        // Because the fields start at 0, a first launch with no stored values shows both settings
        // as on.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        this.musicIndex = prefs.getInt(ScoreFour3DApplication.PREF_MUSIC, this.musicIndex);
        this.effectsIndex = prefs.getInt(ScoreFour3DApplication.PREF_EFFECTS, this.effectsIndex);

        // create labels
        this.effectsLabel = new AlphaText(0f, 0f, context.getLabelFont(), context.getString(R.string.effects), context.getVertexBufferObjectManager());
        // Entities start at alpha 0 so they stay invisible until startScene fades them in.
        this.effectsLabel.setAlpha(0f);
        this.musicLabel = new AlphaText(0f, 0f, context.getLabelFont(), context.getString(R.string.music), context.getVertexBufferObjectManager());
        this.musicLabel.setAlpha(0f);

        // positioning
        float x = (width / 2f - LARGE_BUTTON_WIDTH) / 2f;
        // x centers a column one large button wide inside the left half: width 800 and
        // LARGE_BUTTON_WIDTH 200 give x = (400 - 200) / 2 = 100. y centers the label, spacing and
        // button stack in the height left above the bottom panel.
        float y = (height - BOTTOM_PANEL_HEIGHT - LABEL_BUTTON_SPACING - LARGE_BUTTON_HEIGHT - this.musicLabel.getHeight()) / 2f;

        // add music
        this.musicLabel.setPosition(x + (LARGE_BUTTON_WIDTH - this.musicLabel.getWidth()) / 2, y);
        attachChild(this.musicLabel);
        // Moves y below the label plus spacing so the button sits under it. The label was already
        // shifted by half the width difference so it is centered over the button.
        y += this.musicLabel.getHeight() + LABEL_BUTTON_SPACING;
        // The button text comes from the loaded index, so it matches the stored setting from the
        // first frame.
        this.musicButton = new TextButtonSprite(x, y, context.getInputTextTextureRegion(),
                context.getButtonFont(), context.getString(MUSIC_TEXTS[this.musicIndex]),
                context.getVertexBufferObjectManager(), this);
        this.musicButton.setAlpha(0f);
        attachChild(this.musicButton);

        // positioning
        x = (3 * width / 2f - LARGE_BUTTON_WIDTH) / 2f;
        // Same centering for the right half, because (3 * width / 2 - B) / 2 equals width / 2 plus
        // the left-half offset: 800 and 200 give 500 = 400 + 100.
        y = (height - BOTTOM_PANEL_HEIGHT - LABEL_BUTTON_SPACING - LARGE_BUTTON_HEIGHT - this.effectsLabel.getHeight()) / 2f;

        // add effects
        this.effectsLabel.setPosition(x + (LARGE_BUTTON_WIDTH - this.effectsLabel.getWidth()) / 2, y);
        attachChild(this.effectsLabel);
        y += this.effectsLabel.getHeight() + LABEL_BUTTON_SPACING;
        this.effectsButton = new TextButtonSprite(x, y, context.getInputTextTextureRegion(),
                context.getButtonFont(), context.getString(EFFECTS_TEXTS[this.effectsIndex]),
                context.getVertexBufferObjectManager(), this);
        this.effectsButton.setAlpha(0f);
        attachChild(this.effectsButton);
    }

    /**
     * Drops any running fade before a new one is registered, so a start issued during a stop, or
     * the reverse, never leaves two modifiers driving the same alpha.
     */
    private void clearAllEntityModifiers() {
        this.musicLabel.clearEntityModifiers();
        this.musicButton.clearEntityModifiers();
        this.effectsLabel.clearEntityModifiers();
        this.effectsButton.clearEntityModifiers();
    }

    @Override
    public void startScene(final StartSceneListener listener) {
        super.startScene(listener);
        this.clearAllEntityModifiers();

        final float duration = 0.6f;

        // Only the effects label's fade carries a listener. All four fades share the same
        // duration, so its end stands for the whole group. Touch areas are registered only then,
        // so buttons cannot be tapped while still fading in, and the caller's listener is notified
        // last.
        this.effectsLabel.registerEntityModifier(new FadeInModifier(duration, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                SoundOptionsScene.this.registerTouchAreas();
                SoundOptionsScene.this.setAnimationRunning(false);
                if (listener != null) listener.onSceneStarted();
            }

            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }
        }));
        this.effectsButton.registerEntityModifier(new FadeInModifier(duration));
        this.musicLabel.registerEntityModifier(new FadeInModifier(duration));
        this.musicButton.registerEntityModifier(new FadeInModifier(duration));
    }

    @Override
    public void stopScene(final StopSceneListener listener) {
        super.stopScene(listener);
        this.clearAllEntityModifiers();

        final float duration = 0.6f;

        // Touch areas are unregistered as soon as the fade-out starts, so no tap lands during the
        // 0.6 second fade. The caller is notified when the effects label reaches full
        // transparency.
        this.effectsLabel.registerEntityModifier(new FadeOutModifier(duration, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                SoundOptionsScene.this.setAnimationRunning(false);
                if (listener != null) listener.onSceneStopped();
            }

            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                SoundOptionsScene.this.unregisterTouchAreas();
            }
        }));
        this.effectsButton.registerEntityModifier(new FadeOutModifier(duration));
        this.musicLabel.registerEntityModifier(new FadeOutModifier(duration));
        this.musicButton.registerEntityModifier(new FadeOutModifier(duration));
    }

    @Override
    protected void registerTouchAreas() {
        // Adds the four entities on top of whatever the super class registers;
        // unregisterTouchAreas removes the same set, keeping the two symmetric.
        super.registerTouchAreas();
        this.registerTouchArea(this.effectsLabel);
        this.registerTouchArea(this.effectsButton);
        this.registerTouchArea(this.musicLabel);
        this.registerTouchArea(this.musicButton);
    }

    @Override
    protected void unregisterTouchAreas() {
        super.unregisterTouchAreas();
        this.unregisterTouchArea(this.effectsLabel);
        this.unregisterTouchArea(this.effectsButton);
        this.unregisterTouchArea(this.musicLabel);
        this.unregisterTouchArea(this.musicButton);
    }

    @Override
    public void onClick(final ButtonSprite pButtonSprite,
                        final float pTouchAreaLocalX,
                        final float pTouchAreaLocalY) {
        // Buttons are matched by identity. Any other button, such as those the base menu adds,
        // falls through to super.onClick.
        if(pButtonSprite == this.musicButton) {
            this.getContext().playMenuButtonClickedSound();
            // Cycles 0 → 1 → 0, that is on → off → on; the modulo keeps the index inside the
            // two-entry array.
            this.musicIndex = (this.musicIndex + 1) % MUSIC_TEXTS.length;
            this.musicButton.setText(this.getContext().getString(MUSIC_TEXTS[this.musicIndex]));
            // The application flag is true only when the index is 0, the on entry.
            ScoreFour3DApplication.setPlayMusic(this.musicIndex == 0);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(ScoreFour3DApplication.PREF_MUSIC, this.musicIndex);
            // commit writes the preference synchronously, so the new index is stored before
            // playback changes.
            editor.commit();

            // Turning music on pauses, rewinds and plays, so it restarts from the beginning each
            // time. Turning it off only pauses.
            if (this.musicIndex == 0) {
                this.getContext().getMusic().pause();
                this.getContext().getMusic().seekTo(0);
                this.getContext().getMusic().play();
            } else {
                this.getContext().getMusic().pause();
            }
        } else if(pButtonSprite == this.effectsButton) {
            this.getContext().playMenuButtonClickedSound();
            // Effects toggle the same way but only update the flag and the preference; no playback
            // is touched.
            this.effectsIndex = (this.effectsIndex + 1) % EFFECTS_TEXTS.length;
            this.effectsButton.setText(this.getContext().getString(EFFECTS_TEXTS[this.effectsIndex]));
            ScoreFour3DApplication.setPlayEffects(this.effectsIndex == 0);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(ScoreFour3DApplication.PREF_EFFECTS, this.effectsIndex);
            editor.commit();
        } else {
            super.onClick(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY);
        }
    }
}
