/*
 * Lets the hosting player set a name, a color and a timer, then start a Bluetooth game as server.
 * The constructor reads the last choices from the default shared preferences. It lays out three
 * label-and-control rows, invisible, in the left half, and places a start button off-screen to the
 * right. startScene fades the rows in and slides the button in, enabling touch when the slide
 * ends. stopScene saves the name, fades the rows out and slides the button away. Color and timer
 * taps cycle through fixed lists and save at once, and the start button launches
 * BluetoothGameActivity with all the choices as extras.
 */
package de.seldania.sf3d.ui.andengine.scene;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.seldania.sf3d.R;
import de.seldania.sf3d.app.BluetoothGameActivity;
import de.seldania.sf3d.app.ScoreFour3DActivity;
import de.seldania.sf3d.app.ScoreFour3DApplication;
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

public class BluetoothServerSettingsScene extends MenuScene {

    /**
     * Parallel to TIMER_VALUES: one timerIndex picks both the label shown and the seconds sent, so
     * the two arrays must keep the same length and order.
     */
    private static final int[] TIMER_TEXTS = { R.string.seconds_30, R.string.seconds_60, R.string.seconds_120, R.string.seconds_300 };
    private static final int[] TIMER_VALUES = { 30, 60, 120, 300 };
    /**
     * Indexed by colorIndex, which is also sent unchanged as the player color extra.
     */
    private static final int[] COLOR_TEXTS = { R.string.color_white, R.string.color_black };

    protected Text playerLabel;
    protected Text timerLabel;
    protected Text colorLabel;
    protected InputText playerInputText;
    protected TextButtonSprite colorButton;
    private int colorIndex;
    protected TextButtonSprite timerButton;
    private int timerIndex;
    protected ImageAndTextButtonSprite startGameButton;

    public BluetoothServerSettingsScene(final ScoreFour3DActivity context, final float width, final float height, final ITextureRegion textureRegion) {
        super(context, width, height, textureRegion);
        // Defaults used when nothing is stored: timer index 2, which is 120 seconds, and color
        // index 0.
        this.timerIndex = 2;
        this.colorIndex = 0;

        // Stored values, falling back to the defaults
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        // Stored indices are used directly into TIMER_TEXTS and COLOR_TEXTS, so they must stay
        // within those arrays.
        this.timerIndex = sharedPreferences.getInt(ScoreFour3DApplication.PREF_BLUETOOTH_TIMER_INDEX, this.timerIndex);
        // With no stored name, the localized player_name string is shown.
        final String playerName = sharedPreferences.getString(ScoreFour3DApplication.PREF_BLUETOOTH_PLAYER_NAME, context.getString(R.string.player_name));
        this.colorIndex = sharedPreferences.getInt(ScoreFour3DApplication.PREF_BLUETOOTH_COLOR_INDEX, this.colorIndex);

        // Labels
        this.playerLabel = new AlphaText(0, 0, context.getLabelFont(), context.getString(R.string.player_label), context.getVertexBufferObjectManager());
        // Every label and control starts transparent, and startScene fades them in.
        this.playerLabel.setAlpha(0);
        this.colorLabel = new AlphaText(0, 0, context.getLabelFont(), context.getString(R.string.color), context.getVertexBufferObjectManager());
        this.colorLabel.setAlpha(0);
        this.timerLabel = new AlphaText(0, 0, context.getLabelFont(), context.getString(R.string.timer), context.getVertexBufferObjectManager());
        this.timerLabel.setAlpha(0);

        // Centres the control column in the left half: for a width of 800 and a button width of
        // 300, buttonX is (400 - 300) / 2 = 50.
        float buttonX = (width / 2 - LARGE_BUTTON_WIDTH) / 2;
        // Halving what remains of the height above the bottom panel, after the spacings, the fixed
        // amounts and the three label heights, sets the column's top so the stack sits in the
        // middle of that space.
        float buttonY = (height - BOTTOM_PANEL_HEIGHT - 3 * LABEL_BUTTON_SPACING - 28 - 234 - this.playerLabel.getHeight() - this.colorLabel.getHeight() - this.timerLabel.getHeight()) / 2;

        // Each label is centred over the LARGE_BUTTON_WIDTH-wide control beneath it.
        this.playerLabel.setPosition((LARGE_BUTTON_WIDTH - this.playerLabel.getWidth()) / 2 + buttonX, buttonY);
        this.attachChild(this.playerLabel);

        // Each row advances by the label height plus spacing to reach its control, then by 92 to
        // reach the next label.
        buttonY += this.playerLabel.getHeight() + LABEL_BUTTON_SPACING;
        this.playerInputText = new InputText(buttonX, buttonY, context.getString(R.string.player_1_title), "", context.getInputTextTextureRegion(), context.getButtonFont(), context.getVertexBufferObjectManager(), this.getContext());
        this.playerInputText.setAlpha(0);
        // The input starts empty, and the stored or default name replaces that here.
        this.playerInputText.setText(playerName);
        this.attachChild(this.playerInputText);

        buttonY += 92;
        this.colorLabel.setPosition((LARGE_BUTTON_WIDTH - this.colorLabel.getWidth()) / 2 + buttonX, buttonY);
        this.attachChild(this.colorLabel);
        buttonY += this.colorLabel.getHeight() + LABEL_BUTTON_SPACING;
        // Shows the text for the loaded colorIndex, and onClick changes it in place.
        this.colorButton = new TextButtonSprite(buttonX, buttonY, context.getInputTextTextureRegion(), context.getButtonFont(), context.getString(BluetoothServerSettingsScene.COLOR_TEXTS[this.colorIndex]), context.getVertexBufferObjectManager(),
                this);
        this.colorButton.setAlpha(0);
        this.attachChild(this.colorButton);

        buttonY += 92;
        this.timerLabel.setPosition((LARGE_BUTTON_WIDTH - this.timerLabel.getWidth()) / 2 + buttonX, buttonY);
        this.attachChild(this.timerLabel);
        buttonY += this.timerLabel.getHeight() + LABEL_BUTTON_SPACING;
        this.timerButton = new TextButtonSprite(buttonX, buttonY, context.getInputTextTextureRegion(), context.getButtonFont(), context.getString(BluetoothServerSettingsScene.TIMER_TEXTS[this.timerIndex]), context.getVertexBufferObjectManager(),
                this);
        this.timerButton.setAlpha(0);
        this.attachChild(this.timerButton);

        // Start Game button
        buttonX = width + 10;
        buttonY = (height - BOTTOM_PANEL_HEIGHT - LARGE_BUTTON_HEIGHT) / 2;
        this.startGameButton = new ImageAndTextButtonSprite(buttonX, buttonY, context.getMenuButtonTextureRegion(), context.getHotseatTextureRegion(), context.getButtonFont(), context.getString(R.string.start_game_button),
                context.getVertexBufferObjectManager(), this);
        this.attachChild(this.startGameButton);
    }

    /**
     * Clearing every element stops any fade or slide left over from an interrupted start or stop,
     * and keeps its listener from firing, before the next animations are registered.
     */
    private void clearAllEntityModifiers() {
        this.playerLabel.clearEntityModifiers();
        this.playerInputText.clearEntityModifiers();
        this.colorLabel.clearEntityModifiers();
        this.colorButton.clearEntityModifiers();
        this.timerLabel.clearEntityModifiers();
        this.timerButton.clearEntityModifiers();
        this.startGameButton.clearEntityModifiers();
    }

    @Override
    public void startScene(final StartSceneListener listener) {
        super.startScene(listener);

        this.clearAllEntityModifiers();

        this.playerLabel.registerEntityModifier(new FadeInModifier(0.6f));
        this.playerInputText.registerEntityModifier(new FadeInModifier(0.6f));

        this.colorLabel.registerEntityModifier(new FadeInModifier(0.6f));
        this.colorButton.registerEntityModifier(new FadeInModifier(0.6f));

        this.timerLabel.registerEntityModifier(new FadeInModifier(0.6f));
        this.timerButton.registerEntityModifier(new FadeInModifier(0.6f));

        // Resting X leaves BUTTON_MARGIN_X between the button's right edge and the scene's.
        final float startGameButtonFinalX = this.getWidth() - LARGE_BUTTON_WIDTH - BUTTON_MARGIN_X;

        // Only the start button's slide has a listener, and it lasts the same 0.6 seconds as the
        // fades, so its end closes the entrance.
        this.startGameButton.registerEntityModifier(new MoveModifier(0.6f, this.startGameButton.getX(), startGameButtonFinalX, this.startGameButton.getY(), this.startGameButton.getY(),
                new IEntityModifier.IEntityModifierListener() {

                    @Override
                    public void onModifierStarted(final IModifier<IEntity> modifier, final IEntity item) {
                    }

                    @Override
                    public void onModifierFinished(final IModifier<IEntity> modifier, final IEntity item) {
                        // Touch is enabled only once the entrance has finished.
                        BluetoothServerSettingsScene.this.registerTouchAreas();
                        BluetoothServerSettingsScene.this.setAnimationRunning(false);
                        if (listener != null) {
                            listener.onSceneStarted();
                        }
                    }

                }, BottomPanelScene.ANIMATE_BUTTONS_IN_EASE));
    }

    @Override
    public void stopScene(final StopSceneListener listener) {
        super.stopScene(listener);

        this.clearAllEntityModifiers();

        // The name is saved only here, on leaving, while color and timer are saved on each tap;
        // commit writes synchronously.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();
        preferenceEditor.putString(ScoreFour3DApplication.PREF_BLUETOOTH_PLAYER_NAME, this.playerInputText.getText());
        preferenceEditor.commit();

        this.playerLabel.registerEntityModifier(new FadeOutModifier(0.6f));
        this.playerInputText.registerEntityModifier(new FadeOutModifier(0.6f));

        this.colorLabel.registerEntityModifier(new FadeOutModifier(0.6f));
        this.colorButton.registerEntityModifier(new FadeOutModifier(0.6f));

        this.timerLabel.registerEntityModifier(new FadeOutModifier(0.6f));
        this.timerButton.registerEntityModifier(new FadeOutModifier(0.6f));

        final float startGameButtonFinalX = this.getWidth() + 10;

        // Touch goes off as soon as the exit begins, and the listener hears of the stop only after
        // the 0.6 second slide and the STOP_SCENE_DURATION delay.
        this.startGameButton.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(final IModifier<IEntity> modifier, final IEntity item) {
                BluetoothServerSettingsScene.this.unregisterTouchAreas();
            }

            @Override
            public void onModifierFinished(final IModifier<IEntity> modifier, final IEntity item) {
                BluetoothServerSettingsScene.this.setAnimationRunning(false);
                if (listener != null) {
                    listener.onSceneStopped();
                }
            }

        }, new MoveModifier(0.6f, this.startGameButton.getX(), startGameButtonFinalX, this.startGameButton.getY(), this.startGameButton.getY(), BottomPanelScene.ANIMATE_BUTTONS_OUT_EASE), new DelayModifier(
                STOP_SCENE_DURATION)));
    }

    @Override
    protected void registerTouchAreas() {
        super.registerTouchAreas();

        // Registered together with the three buttons, and unregisterTouchAreas removes the same
        // four.
        this.registerTouchArea(this.playerInputText);
        this.registerTouchArea(this.colorButton);
        this.registerTouchArea(this.timerButton);
        this.registerTouchArea(this.startGameButton);
    }

    @Override
    protected void unregisterTouchAreas() {
        super.unregisterTouchAreas();

        this.unregisterTouchArea(this.playerInputText);
        this.unregisterTouchArea(this.colorButton);
        this.unregisterTouchArea(this.timerButton);
        this.unregisterTouchArea(this.startGameButton);
    }

    @Override
    public void onClick(final ButtonSprite buttonSprite, final float touchAreaLocalX, final float touchAreaLocalY) {
        if (buttonSprite == this.timerButton) {
            this.getContext().playMenuButtonClickedSound();
            // Cycles through the four entries: from index 3, (3 + 1) % 4 = 0 wraps back to 30
            // seconds.
            this.timerIndex = (this.timerIndex + 1) % BluetoothServerSettingsScene.TIMER_TEXTS.length;
            this.timerButton.setText(this.getContext().getString(BluetoothServerSettingsScene.TIMER_TEXTS[this.timerIndex]));
            // Saved immediately, so the choice persists without waiting for stopScene.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
            SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();
            preferenceEditor.putInt(ScoreFour3DApplication.PREF_BLUETOOTH_TIMER_INDEX, this.timerIndex);
            preferenceEditor.commit();
        } else if (buttonSprite == this.colorButton) {
            this.getContext().playMenuButtonClickedSound();
            // With two entries, each tap toggles the index between 0 and 1.
            this.colorIndex = (this.colorIndex + 1) % BluetoothServerSettingsScene.COLOR_TEXTS.length;
            this.colorButton.setText(this.getContext().getString(BluetoothServerSettingsScene.COLOR_TEXTS[this.colorIndex]));
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
            SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();
            preferenceEditor.putInt(ScoreFour3DApplication.PREF_BLUETOOTH_COLOR_INDEX, this.colorIndex);
            preferenceEditor.commit();
        } else if (buttonSprite == this.startGameButton) {
            this.getContext().playMenuButtonClickedSound();
            // The Intent is built and launched on the Android UI thread rather than on the thread
            // delivering the click.
            this.getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(BluetoothServerSettingsScene.this.getContext(), BluetoothGameActivity.class);
                    // Marks this side as the server, with the typed name and the chosen color
                    // index alongside.
                    intent.putExtra(ScoreFour3DApplication.EXTRA_SERVER, true);
                    intent.putExtra(ScoreFour3DApplication.EXTRA_PLAYER_NAME, BluetoothServerSettingsScene.this.playerInputText.getText());
                    intent.putExtra(ScoreFour3DApplication.EXTRA_PLAYER_COLOR, BluetoothServerSettingsScene.this.colorIndex);
                    // Seconds become milliseconds: the default index 2 sends 120 * 1000 = 120000.
                    intent.putExtra(ScoreFour3DApplication.EXTRA_TIMER, BluetoothServerSettingsScene.TIMER_VALUES[BluetoothServerSettingsScene.this.timerIndex] * 1000);
                    BluetoothServerSettingsScene.this.getContext().navigateForward(intent);
                }
            });
        } else {
            // Taps on any other button go to MenuScene.
            super.onClick(buttonSprite, touchAreaLocalX, touchAreaLocalY);
        }
    }
}
