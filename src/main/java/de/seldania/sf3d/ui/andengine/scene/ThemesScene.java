/*
 * Builds a theme picker with four theme buttons in two rows of two. Only the top pair, wood and
 * battlefield, is enabled, and a coming-soon sprite is overlaid on each button of the bottom pair.
 * The stored theme string is read once in the constructor to mark the matching button pressed.
 * startScene fades every entity in and registers the four buttons when the fade ends, while
 * stopScene unregisters them as the fade-out starts. onClick clears all pressed marks, then
 * presses and persists the chosen theme, or for a locked battlefield shows a toast instead.
 */
package de.seldania.sf3d.ui.andengine.scene;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.seldania.sf3d.R;
import de.seldania.sf3d.app.ScoreFour3DActivity;
import de.seldania.sf3d.app.ScoreFour3DApplication;
import de.seldania.sf3d.ui.andengine.sprite.ThemeButtonSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;

/**
 * This scene shows four theme buttons in a 2x2 grid. The choice is stored under
 * ScoreFour3DApplication.PREF_THEME, and the battlefield theme is gated on single-player wins.
 */
public class ThemesScene extends MenuScene implements ThemeButtonSprite.OnClickListener {

    /**
     * Theme key as stored in preferences; the values compared against are "wood", "battlefield",
     * "classicMarble" and "liquid". It is set only in the constructor, while onClick writes new
     * choices straight to preferences, so this field keeps the value from when the scene was
     * built.
     */
    protected String theme = "wood";

    protected ThemeButtonSprite woodButton;
    protected ThemeButtonSprite battlefieldButton;
    protected ThemeButtonSprite classicMarbledButton;
    protected ThemeButtonSprite liquidButton;

    /**
     * Overlays placed at the same positions as the two disabled buttons. They fade with the scene
     * but are never registered as touch areas.
     */
    protected Sprite commingSoon1;
    protected Sprite commingSoon2;

    public ThemesScene(final ScoreFour3DActivity context,
                       final float width, final float height,
                       final ITextureRegion backgroundTexture) {
        super(context, width, height, backgroundTexture);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        this.theme = prefs.getString(ScoreFour3DApplication.PREF_THEME, this.theme);

        float x = (width / 2f - LARGE_BUTTON_WIDTH) / 2f;
        // x centers a large-button column in the left half. y centers two rows of button height
        // plus SPACING above the bottom panel: height 480, panel 80, button 150 and SPACING 20
        // give y = (480 - 80 - 300 - 20) / 2 = 40, and the second row then starts at 40 + 150 + 20
        // = 210.
        float y = (height - BOTTOM_PANEL_HEIGHT - (2 * context.getThemeButtonTextureRegion().getTextureRegion(0).getHeight()) - SPACING) / 2f;
        // add wood button
        this.woodButton = new ThemeButtonSprite(x, y, context.getWoodThemeButtonTextureRegion(), context.getThemeButtonFont(), context.getString(R.string.wood_name), context.getVertexBufferObjectManager(), this);
        this.woodButton.setAlpha(0f);
        // Only the button whose key equals the stored string is pressed; an unrecognised stored
        // value leaves all four unpressed.
        if (this.theme.equals("wood")) this.woodButton.setPressed(true);
        attachChild(this.woodButton);

        // add battlefield button
        x = (3 * width / 2f - LARGE_BUTTON_WIDTH) / 2f;
        // x switches to the right-half column, (3 * width / 2 - LARGE_BUTTON_WIDTH) / 2, while y
        // stays on the first row.
        this.battlefieldButton = new ThemeButtonSprite(x, y, context.getBattlefieldThemeButtonTextureRegion(), context.getThemeButtonFont(), context.getString(R.string.battlefield_name), context.getVertexBufferObjectManager(), this);
        this.battlefieldButton.setAlpha(0f);
        if (this.theme.equals("battlefield")) this.battlefieldButton.setPressed(true);
        attachChild(this.battlefieldButton);

        // add classic marble button
        x = (width / 2f - LARGE_BUTTON_WIDTH) / 2f;
        // The second row moves down by one button height plus SPACING. Both rows measure height
        // from the first region of the generic theme button texture, not from the wood or
        // battlefield textures.
        y += context.getThemeButtonTextureRegion().getTextureRegion(0).getHeight() + SPACING;
        this.classicMarbledButton = new ThemeButtonSprite(x, y, context.getThemeButtonTextureRegion(), context.getThemeButtonFont(), context.getString(R.string.classic_marble_name), context.getVertexBufferObjectManager(), this);
        this.classicMarbledButton.setAlpha(0f);
        if (this.theme.equals("classicMarble")) this.classicMarbledButton.setPressed(true);
        // The button is disabled but still registered as a touch area below. The overlay is
        // attached after it, at the same x and y, so it is drawn on top.
        this.classicMarbledButton.setEnabled(false);
        attachChild(this.classicMarbledButton);

        this.commingSoon1 = new Sprite(x, y, context.getCommingSoonTextureRegion(), context.getVertexBufferObjectManager());
        this.commingSoon1.setAlpha(0f);
        this.attachChild(commingSoon1);

        // add liquid button
        x = (3 * width / 2f - LARGE_BUTTON_WIDTH) / 2f;
        this.liquidButton = new ThemeButtonSprite(x, y, context.getThemeButtonTextureRegion(), context.getThemeButtonFont(), context.getString(R.string.liquid_name), context.getVertexBufferObjectManager(), this);
        this.liquidButton.setAlpha(0f);
        if (this.theme.equals("liquid")) this.liquidButton.setPressed(true);
        this.liquidButton.setEnabled(false);
        attachChild(this.liquidButton);

        this.commingSoon2 = new Sprite(x, y, context.getCommingSoonTextureRegion(), context.getVertexBufferObjectManager());
        this.commingSoon2.setAlpha(0f);
        this.attachChild(commingSoon2);
    }

    private void clearAllEntityModifiers() {
        this.woodButton.clearEntityModifiers();
        this.battlefieldButton.clearEntityModifiers();
        this.classicMarbledButton.clearEntityModifiers();
        this.liquidButton.clearEntityModifiers();
        this.commingSoon1.clearEntityModifiers();
        this.commingSoon2.clearEntityModifiers();
    }

    @Override
    public void startScene(final StartSceneListener listener) {
        super.startScene(listener);
        this.clearAllEntityModifiers();

        final float duration = 0.6f;

        // Only the wood button's fade carries a listener. All six fades share the 0.6 second
        // duration, so its end marks the whole group finishing before touch areas are registered
        // and the caller is told.
        this.woodButton.registerEntityModifier(new FadeInModifier(duration, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                ThemesScene.this.registerTouchAreas();
                ThemesScene.this.setAnimationRunning(false);
                if (listener != null) listener.onSceneStarted();
            }

            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }
        }));
        this.battlefieldButton.registerEntityModifier(new FadeInModifier(duration));
        this.classicMarbledButton.registerEntityModifier(new FadeInModifier(duration));
        this.liquidButton.registerEntityModifier(new FadeInModifier(duration));
        this.commingSoon1.registerEntityModifier(new FadeInModifier(duration));
        this.commingSoon2.registerEntityModifier(new FadeInModifier(duration));
    }

    @Override
    public void stopScene(final StopSceneListener listener) {
        super.stopScene(listener);
        this.clearAllEntityModifiers();

        final float duration = 0.6f;

        this.woodButton.registerEntityModifier(new FadeOutModifier(duration, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                ThemesScene.this.setAnimationRunning(false);
                if (listener != null) listener.onSceneStopped();
            }

            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                // Unregistering at the start of the fade-out stops theme changes while the buttons
                // are disappearing.
                ThemesScene.this.unregisterTouchAreas();
            }
        }));
        this.battlefieldButton.registerEntityModifier(new FadeOutModifier(duration));
        this.classicMarbledButton.registerEntityModifier(new FadeOutModifier(duration));
        this.liquidButton.registerEntityModifier(new FadeOutModifier(duration));
        this.commingSoon1.registerEntityModifier(new FadeOutModifier(duration));
        this.commingSoon2.registerEntityModifier(new FadeOutModifier(duration));
    }

    @Override
    protected void registerTouchAreas() {
        super.registerTouchAreas();
        this.registerTouchArea(this.woodButton);
        this.registerTouchArea(this.battlefieldButton);
        this.registerTouchArea(this.classicMarbledButton);
        this.registerTouchArea(this.liquidButton);
    }

    @Override
    protected void unregisterTouchAreas() {
        super.unregisterTouchAreas();
        this.unregisterTouchArea(this.woodButton);
        this.unregisterTouchArea(this.battlefieldButton);
        this.unregisterTouchArea(this.classicMarbledButton);
        this.unregisterTouchArea(this.liquidButton);
    }

    @Override
    public void onClick(final ThemeButtonSprite buttonSprite,
                        final float touchAreaLocalX,
                        final float touchAreaLocalY) {

        // Win counts are read on every click and default to 0 when never stored, so a player with
        // no recorded wins fails the battlefield check.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        SharedPreferences.Editor editor = prefs.edit();
        int wonSingleEasy = prefs.getInt(ScoreFour3DApplication.PREF_SINGLE_PLAYER_EASY_WON, 0);
        int wonSingleMedium = prefs.getInt(ScoreFour3DApplication.PREF_SINGLE_PLAYER_MEDIUM_WON, 0);
        int wonSingleHard = prefs.getInt(ScoreFour3DApplication.PREF_SINGLE_PLAYER_HARD_WON, 0);

        // Clearing every pressed flag first leaves at most one button pressed once the branch
        // below runs.
        this.woodButton.setPressed(false);
        this.battlefieldButton.setPressed(false);
        this.classicMarbledButton.setPressed(false);
        this.liquidButton.setPressed(false);
        if (buttonSprite == this.woodButton) {
            this.getContext().playMenuButtonClickedSound();
            this.woodButton.setPressed(true);
            editor.putString(ScoreFour3DApplication.PREF_THEME, "wood");
            // The theme is saved with commit, a synchronous write, right after the button is
            // marked pressed.
            editor.commit();
        } else if (buttonSprite == this.battlefieldButton) {
            this.getContext().playMenuButtonClickedSound();
            // battlefield is unlocked after 5 wins on every single player difficulty
            if (wonSingleEasy >= 5 && wonSingleMedium >= 5 && wonSingleHard >= 5) {
                this.battlefieldButton.setPressed(true);
                editor.putString(ScoreFour3DApplication.PREF_THEME, "battlefield");
                editor.commit();
            } else {
                // When the requirement is not met, nothing is saved. Wood is pressed again only if
                // the theme loaded at construction was wood, and a toast shows the requirement
                // text from resources.
                if (this.theme.equals("wood")) this.woodButton.setPressed(true);
                this.getContext().toastOnUIThread(this.getContext().getString(R.string.battlefield_requirements));
            }
        }
    }
}
