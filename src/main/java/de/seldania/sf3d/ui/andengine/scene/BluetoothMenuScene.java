/*
 * Shows the Bluetooth menu, where the player chooses between hosting a game and joining one. The
 * constructor builds both buttons off-screen to the right. startScene fades in a freshly built
 * instruction text and slides the buttons in, and touch is enabled only when the client button's
 * slide ends. stopScene reverses this and notifies the listener after the client button's slide
 * plus a delay. A tap on the server button either asks Android to make the device discoverable or
 * goes to the server settings scene, the client button opens the device list activity, and other
 * taps go to MenuScene.
 */
package de.seldania.sf3d.ui.andengine.scene;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import de.seldania.sf3d.R;
import de.seldania.sf3d.app.DeviceListActivity;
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

public class BluetoothMenuScene extends MenuScene {

    protected ImageAndTextButtonSprite serverButton;
    protected ImageAndTextButtonSprite clientButton;
    /**
     * Null until the first startScene, which builds a new instance on every call.
     */
    protected AlphaTickerText instructionText;

    public BluetoothMenuScene(final ScoreFour3DActivity context, final float width, final float height, final ITextureRegion textureRegion) {
        super(context, width, height, textureRegion);

        // Both buttons start 10 units past the right edge, hidden until startScene slides them in,
        // and stopScene sends them back to this same X.
        float buttonX = width + 10;
        // Halves the height left above the bottom panel after the spacing and a fixed 156 to place
        // the server button, and the client button goes 80 lower.
        float buttonY = (height - BOTTOM_PANEL_HEIGHT - LARGE_BUTTON_SPACING - 156) / 2;

        // The scene itself is handed to each button, and onClick tells the two apart by reference.
        this.serverButton = new ImageAndTextButtonSprite(buttonX, buttonY, context.getMenuButtonTextureRegion(), context.getBluetoothTextureRegion(), context.getButtonFont(), context.getString(R.string.bluetooth_server_button),
                context.getVertexBufferObjectManager(), this);
        this.attachChild(this.serverButton);

        buttonY += 80;

        this.clientButton = new ImageAndTextButtonSprite(buttonX, buttonY, context.getMenuButtonTextureRegion(), context.getBluetoothTextureRegion(), context.getButtonFont(), context.getString(R.string.bluetooth_client_button),
                context.getVertexBufferObjectManager(), this);
        this.attachChild(this.clientButton);
    }

    /**
     * Dropping unfinished modifiers stops an interrupted animation from running on, or firing its
     * finish listener, once the opposite animation begins; instructionText is null before the
     * first startScene, hence the check.
     */
    private void clearAllEntityModifiers() {
        if (this.instructionText != null) {
            this.instructionText.clearEntityModifiers();
        }
        this.serverButton.clearEntityModifiers();
        this.clientButton.clearEntityModifiers();
    }

    @Override
    public void startScene(final StartSceneListener listener) {
        super.startScene(listener);

        this.clearAllEntityModifiers();

        // Instruction Label
        if (this.instructionText != null) {
            // The old text is detached before a new one is built, so texts don't pile up and the
            // ticker reveals the instruction again from its first character.
            this.detachChild(this.instructionText);
        }
        // Wrapping at half the scene width minus 40 keeps the text in the left half, leaving the
        // right side for the buttons.
        this.instructionText = new AlphaTickerText(INSTRUCTION_MARGIN_X, 0, this.getContext().getInstructionFont(), this.getContext().getString(R.string.bluetooth_menu_instruction), new TickerText.TickerTextOptions(AutoWrap.WORDS,
                this.getWidth() / 2 - 40, HorizontalAlign.CENTER, TICKER_CHARS_PER_SECOND), this.getContext().getVertexBufferObjectManager());
        this.instructionText.setAlpha(0);
        // Positioning waits until the wrapped text exists, because it needs the text's own size:
        // centred in the left half and vertically in the height above the bottom panel.
        this.instructionText.setPosition((this.getWidth() / 2 - this.instructionText.getWidth()) / 2, (this.getHeight() - BOTTOM_PANEL_HEIGHT - this.instructionText.getHeight()) / 2);
        this.attachChild(this.instructionText);
        // Fades from the alpha 0 set above to opaque in 0.6 seconds, alongside the button slides.
        this.instructionText.registerEntityModifier(new FadeInModifier(0.6f));

        // Resting X puts the button's right edge BUTTON_MARGIN_X from the scene's right edge.
        final float buttonsFinalX = this.getWidth() - LARGE_BUTTON_WIDTH - BUTTON_MARGIN_X;

        // Starting from the current X lets a slide cut short by stopScene resume from wherever the
        // button stopped, and Y is left unchanged.
        this.serverButton.registerEntityModifier(new MoveModifier(0.6f, this.serverButton.getX(), buttonsFinalX, this.serverButton.getY(), this.serverButton.getY(),
                BottomPanelScene.ANIMATE_BUTTONS_IN_EASE));

        // Only the client button's slide carries a listener, and both slides last 0.6 seconds, so
        // its end marks the end of the whole entrance.
        this.clientButton.registerEntityModifier(new MoveModifier(0.6f, this.clientButton.getX(), buttonsFinalX, this.clientButton.getY(), this.clientButton.getY(),
                new IEntityModifier.IEntityModifierListener() {

                    @Override
                    public void onModifierStarted(final IModifier<IEntity> modifier, final IEntity item) {
                    }

                    @Override
                    public void onModifierFinished(final IModifier<IEntity> modifier, final IEntity item) {
                        // Touch is enabled only now, so a button can't be tapped while it is still
                        // moving.
                        BluetoothMenuScene.this.registerTouchAreas();
                        BluetoothMenuScene.this.setAnimationRunning(false);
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

        this.instructionText.registerEntityModifier(new FadeOutModifier(0.6f));

        // The same off-screen X the constructor used.
        final float buttonsFinalX = this.getWidth() + 10;

        this.serverButton.registerEntityModifier(new MoveModifier(0.6f, this.serverButton.getX(), buttonsFinalX, this.serverButton.getY(), this.serverButton.getY(),
                new IEntityModifier.IEntityModifierListener() {

                    @Override
                    public void onModifierStarted(final IModifier<IEntity> modifier, final IEntity item) {
                        // Touch is removed as soon as the exit begins, so no tap lands on a
                        // departing button.
                        BluetoothMenuScene.this.unregisterTouchAreas();
                    }

                    @Override
                    public void onModifierFinished(final IModifier<IEntity> modifier, final IEntity item) {
                    }

                }, BottomPanelScene.ANIMATE_BUTTONS_OUT_EASE));

        // The sequence runs the 0.6 second slide and then STOP_SCENE_DURATION of delay, so the
        // listener hears of the stop only after both.
        this.clientButton.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {

            @Override
            public void onModifierStarted(final IModifier<IEntity> modifier, final IEntity item) {
            }

            @Override
            public void onModifierFinished(final IModifier<IEntity> modifier, final IEntity item) {
                BluetoothMenuScene.this.setAnimationRunning(false);
                if (listener != null) {
                    listener.onSceneStopped();
                }
            }

        }, new MoveModifier(0.6f, this.clientButton.getX(), buttonsFinalX, this.clientButton.getY(), this.clientButton.getY(), BottomPanelScene.ANIMATE_BUTTONS_OUT_EASE), new DelayModifier(
                STOP_SCENE_DURATION)));
    }

    @Override
    protected void registerTouchAreas() {
        super.registerTouchAreas();

        // Added on top of whatever MenuScene registers, and unregisterTouchAreas removes the same
        // pair.
        this.registerTouchArea(this.serverButton);
        this.registerTouchArea(this.clientButton);
    }

    @Override
    protected void unregisterTouchAreas() {
        super.unregisterTouchAreas();

        this.unregisterTouchArea(this.serverButton);
        this.unregisterTouchArea(this.clientButton);
    }

    @Override
    public void onClick(final ButtonSprite buttonSprite, final float touchAreaLocalX, final float touchAreaLocalY) {
        if (buttonSprite == this.serverButton) {
            this.getContext().playMenuButtonClickedSound();
            final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // Only a connectable-and-discoverable scan mode skips the request; otherwise Android
            // is asked to make the device discoverable for 120 seconds, tagged with
            // REQUEST_CODE_BLUETOOTH_MAKE_DISCOVERABLE.
            if (adapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
                final Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 120);
                this.getContext().navigateForward(discoverableIntent, ScoreFour3DActivity.REQUEST_CODE_BLUETOOTH_MAKE_DISCOVERABLE);
            } else {
                this.getContext().navigateForward(this.getContext().getBluetoothServerSettingsScene());
            }
        } else if (buttonSprite == this.clientButton) {
            this.getContext().playMenuButtonClickedSound();
            // Joining starts from the device list activity, tagged with the discovery request
            // code.
            this.getContext().navigateForward(DeviceListActivity.class, ScoreFour3DActivity.REQUEST_CODE_BLUETOOTH_DISCOVERY);
        } else {
            // Taps on buttons other than this scene's two go to MenuScene.
            super.onClick(buttonSprite, touchAreaLocalX, touchAreaLocalY);
        }
    }

}
