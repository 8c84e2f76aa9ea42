package de.seldania.sf3d.ui.andengine.scene;

import android.content.Intent;
import android.net.Uri;

import de.seldania.sf3d.R;
import de.seldania.sf3d.app.ScoreFour3DActivity;
import de.seldania.sf3d.ui.andengine.sprite.AlphaText;
import de.seldania.sf3d.ui.andengine.sprite.ClickableText;

import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;

/**
 * Acts as the click listener for its own ClickableText entries and, through the ButtonSprite
 * override below, for its logo button.
 */
public class AboutScene extends TextTableScene implements ClickableText.OnClickListener {

    /**
     * Logo button; a tap on it opens the same website as the home text.
     */
    protected ButtonSprite seldaniaButton;

    protected Text seldaniaText;

    protected Text homeText;

    protected Text emailText;

    /**
     * Clickable line that opens this app's market page.
     */
    protected Text rateHintText;

    /**
     * Plain Text, so it never gets a touch area and cannot be clicked.
     */
    protected Text musicByText;

    protected Text copyrightText;

    /**
     * The starting rows must match stopScene. Both put the first row at -height + 72, and every
     * later row uses the same offsets of 100, 40, 46, 68 and 34 pixels. If they differ, the
     * elements end up in different places after stopping than after construction.
     */
    public AboutScene(ScoreFour3DActivity context, float width, float height, ITextureRegion backgroundTexture) {
        super(context, width, height, backgroundTexture);

        // Off screen position.
        float y = -height + 48 + 24;
        // The logo, info, website and email entries share this left x; the three wrapped lines
        // below use a 48-pixel margin instead.
        float x = 300.0f;

        // Logo button.
        this.seldaniaButton = new ButtonSprite(
                58.0f,
                y - 15,
                getContext().getAboutSeldaniaTextureRegion(),
                getContext().getVertexBufferObjectManager(),
                this);
        // Every element starts fully transparent, and the FadeInModifier in startScene brings it
        // to full alpha.
        seldaniaButton.setAlpha(0);
        attachChild(seldaniaButton);

        // Info text.
        this.seldaniaText = new AlphaText(x, y,
                getContext().getTextFont(),
                getContext().getString(R.string.seldania_info),
                new TextOptions(HorizontalAlign.LEFT),
                getContext().getVertexBufferObjectManager());
        this.seldaniaText.setAlpha(0);
        attachChild(this.seldaniaText);

        ////////////////////////////////////////////////
        // Website
        y += 100;
        // Sits 100 pixels below the info text. With a height of 800 the first row is at -728, so
        // this line starts at -628.
        this.homeText = new ClickableText(x, y,
                getContext().getTextFont(),
                getContext().getString(R.string.seldania_home),
                new TextOptions(HorizontalAlign.LEFT),
                getContext().getVertexBufferObjectManager(),
                this);
        this.homeText.setAlpha(0);
        attachChild(this.homeText);

        ////////////////////////////////////////////////
        // Email
        y += 40;

        this.emailText = new ClickableText(x, y,
                getContext().getTextFont(),
                getContext().getString(R.string.seldania_email),
                new TextOptions(HorizontalAlign.LEFT),
                getContext().getVertexBufferObjectManager(),
                this);
        this.emailText.setAlpha(0);
        attachChild(this.emailText);

        ////////////////////////////////////////////////
        // Rate Hint
        y += 46;

        // Wraps words within width - 96 and centres its lines, which leaves 48 pixels on each
        // side. With a width of 480 the text wraps at 384 pixels.
        this.rateHintText = new ClickableText(48.0f, y,
                getContext().getTextFont(),
                getContext().getString(R.string.rate_hint),
                new TextOptions(AutoWrap.WORDS, width - 96f, HorizontalAlign.CENTER),
                getContext().getVertexBufferObjectManager(),
                this);
        this.rateHintText.setAlpha(0);
        attachChild(this.rateHintText);

        ///////////////////////////////////////////////
        // Music By
        y += 68;

        // Uses the same wrapped layout as the rate hint, but as a plain Text it has no click
        // listener.
        this.musicByText = new Text(48.0f, y,
                getContext().getTextFont(),
                getContext().getString(R.string.music_by),
                new TextOptions(AutoWrap.WORDS, width - 96f, HorizontalAlign.CENTER),
                getContext().getVertexBufferObjectManager());
        this.musicByText.setAlpha(0);
        attachChild(this.musicByText);

        ///////////////////////////////////////////////
        // Copyright
        y += 34;

        // Last row, 34 pixels below the music credit, or 288 pixels below the info text row.
        this.copyrightText = new Text(48.0f, y,
                getContext().getTextFont(),
                getContext().getString(R.string.copyright),
                new TextOptions(AutoWrap.WORDS, width - 96f, HorizontalAlign.CENTER),
                getContext().getVertexBufferObjectManager());
        this.copyrightText.setAlpha(0);
        attachChild(this.copyrightText);
    }

    /**
     * Removes all running moves and fades from all seven elements. Without this, a start animation
     * could still run while a stop animation runs on the same entity, and the two would fight over
     * its position and alpha.
     */
    private void clearAllEntityModifiers() {
        this.seldaniaButton.clearEntityModifiers();
        this.seldaniaText.clearEntityModifiers();
        this.homeText.clearEntityModifiers();
        this.emailText.clearEntityModifiers();
        this.rateHintText.clearEntityModifiers();
        this.musicByText.clearEntityModifiers();
        this.copyrightText.clearEntityModifiers();
    }

    @Override
    public void startScene(final BaseScene.StartSceneListener listener) {
        // The listener goes to the parent implementation; this override never calls it itself.
        super.startScene(listener);
        clearAllEntityModifiers();
        float y = 48;

        // Logo.
        this.seldaniaButton.registerEntityModifier(new ParallelEntityModifier(
                        new MoveModifier(BaseScene.FADING_ANIMATION_DURATION,
                                seldaniaButton.getX(),
                                seldaniaButton.getX(),
                                seldaniaButton.getY(),
                                y - 15,
                                ANIMATE_IN_EASE),
                        new FadeInModifier(BaseScene.FADING_ANIMATION_DURATION)));

        // Info text.
        this.seldaniaText.registerEntityModifier(new ParallelEntityModifier(
                        new MoveModifier(BaseScene.FADING_ANIMATION_DURATION,
                                this.seldaniaText.getX(),
                                this.seldaniaText.getX(),
                                this.seldaniaText.getY(),
                                y,
                                ANIMATE_IN_EASE),
                        new FadeInModifier(BaseScene.FADING_ANIMATION_DURATION)));

        // Website.
        y += 100;

        // Each move goes from the entity's current y, not from its off-screen start. So a scene
        // stopped halfway through and started again continues smoothly from where it is.
        this.homeText.registerEntityModifier(new ParallelEntityModifier(
                        new MoveModifier(BaseScene.FADING_ANIMATION_DURATION,
                                this.homeText.getX(),
                                this.homeText.getX(),
                                this.homeText.getY(),
                                y,
                                ANIMATE_IN_EASE),
                        new FadeInModifier(BaseScene.FADING_ANIMATION_DURATION)));

        // Email.
        y += 40;

        this.emailText.registerEntityModifier(new ParallelEntityModifier(
                        new MoveModifier(BaseScene.FADING_ANIMATION_DURATION,
                                this.emailText.getX(),
                                this.emailText.getX(),
                                this.emailText.getY(),
                                y,
                                ANIMATE_IN_EASE),
                        new FadeInModifier(BaseScene.FADING_ANIMATION_DURATION)));

        // Rate hint.
        y += 46;

        // Every element uses the same FADING_ANIMATION_DURATION of 0.6 seconds, so all rows move
        // and fade together and finish at the same moment.
        this.rateHintText.registerEntityModifier(new ParallelEntityModifier(
                        new MoveModifier(BaseScene.FADING_ANIMATION_DURATION,
                                this.rateHintText.getX(),
                                this.rateHintText.getX(),
                                this.rateHintText.getY(),
                                y,
                                ANIMATE_IN_EASE),
                        new FadeInModifier(BaseScene.FADING_ANIMATION_DURATION)));

        // Music by hint.
        y += 68;

        this.musicByText.registerEntityModifier(new ParallelEntityModifier(
                        new MoveModifier(BaseScene.FADING_ANIMATION_DURATION,
                                this.musicByText.getX(),
                                this.musicByText.getX(),
                                this.musicByText.getY(),
                                y,
                                ANIMATE_IN_EASE),
                        new FadeInModifier(BaseScene.FADING_ANIMATION_DURATION)));

        // Copyright hint.
        y += 34;

        // Last row of the intro animation; no completion callback is attached to any of these
        // modifiers here.
        this.copyrightText.registerEntityModifier(new ParallelEntityModifier(
                        new MoveModifier(BaseScene.FADING_ANIMATION_DURATION,
                                this.copyrightText.getX(),
                                this.copyrightText.getX(),
                                this.copyrightText.getY(),
                                y,
                                ANIMATE_IN_EASE),
                        new FadeInModifier(BaseScene.FADING_ANIMATION_DURATION)));
    }

    @Override
    public void stopScene(final BaseScene.StopSceneListener listener) {
        super.stopScene(listener);
        clearAllEntityModifiers();
        // Uses the same off-screen base as the constructor, so after stopping, each element is
        // back at its initial position with alpha 0.
        float y = -getHeight() + 48 + 24;

        // Logo.
        this.seldaniaButton.registerEntityModifier(new ParallelEntityModifier(
                        new MoveModifier(BaseScene.FADING_ANIMATION_DURATION,
                                seldaniaButton.getX(),
                                seldaniaButton.getX(),
                                seldaniaButton.getY(),
                                y - 15,
                                ANIMATE_OUT_EASE),
                        new FadeOutModifier(BaseScene.FADING_ANIMATION_DURATION)));

        // Info text.
        this.seldaniaText.registerEntityModifier(new ParallelEntityModifier(
                        new MoveModifier(BaseScene.FADING_ANIMATION_DURATION,
                                this.seldaniaText.getX(),
                                this.seldaniaText.getX(),
                                this.seldaniaText.getY(),
                                y,
                                ANIMATE_OUT_EASE),
                        new FadeOutModifier(BaseScene.FADING_ANIMATION_DURATION)));

        // Website.
        y += 100;

        // Ease-out moves upward from the current y, so a stop during an intro animation also
        // starts from the element's present place.
        this.homeText.registerEntityModifier(new ParallelEntityModifier(
                        new MoveModifier(BaseScene.FADING_ANIMATION_DURATION,
                                this.homeText.getX(),
                                this.homeText.getX(),
                                this.homeText.getY(),
                                y,
                                ANIMATE_OUT_EASE),
                        new FadeOutModifier(BaseScene.FADING_ANIMATION_DURATION)));

        // Email.
        y += 40;

        this.emailText.registerEntityModifier(new ParallelEntityModifier(
                        new MoveModifier(BaseScene.FADING_ANIMATION_DURATION,
                                this.emailText.getX(),
                                this.emailText.getX(),
                                this.emailText.getY(),
                                y,
                                ANIMATE_OUT_EASE),
                        new FadeOutModifier(BaseScene.FADING_ANIMATION_DURATION)));

        // Rate hint.
        y += 46;

        this.rateHintText.registerEntityModifier(new ParallelEntityModifier(
                        new MoveModifier(BaseScene.FADING_ANIMATION_DURATION,
                                this.rateHintText.getX(),
                                this.rateHintText.getX(),
                                this.rateHintText.getY(),
                                y,
                                ANIMATE_OUT_EASE),
                        new FadeOutModifier(BaseScene.FADING_ANIMATION_DURATION)));

        // Music by hint.
        y += 68;

        this.musicByText.registerEntityModifier(new ParallelEntityModifier(
                        new MoveModifier(BaseScene.FADING_ANIMATION_DURATION,
                                this.musicByText.getX(),
                                this.musicByText.getX(),
                                this.musicByText.getY(),
                                y,
                                ANIMATE_OUT_EASE),
                        new FadeOutModifier(BaseScene.FADING_ANIMATION_DURATION)));

        // Copyright hint.
        y += 34;

        this.copyrightText.registerEntityModifier(new ParallelEntityModifier(
                        new MoveModifier(BaseScene.FADING_ANIMATION_DURATION,
                                this.copyrightText.getX(),
                                this.copyrightText.getX(),
                                this.copyrightText.getY(),
                                y,
                                ANIMATE_OUT_EASE),
                        new FadeOutModifier(BaseScene.FADING_ANIMATION_DURATION)));
    }

    @Override
    protected void registerTouchAreas() {
        registerTouchArea(this.scoreloopButton);
        registerTouchArea(this.backButton);
        registerTouchArea(this.seldaniaButton);
        registerTouchArea(this.homeText);
        registerTouchArea(this.emailText);
        registerTouchArea(rateHintText);
    }

    @Override
    protected void unregisterTouchAreas() {
        // Removes exactly the touch areas that registerTouchAreas adds, so calls to the two
        // methods must alternate to keep the list free of duplicates.
        unregisterTouchArea(this.scoreloopButton);
        unregisterTouchArea(this.backButton);
        unregisterTouchArea(this.seldaniaButton);
        unregisterTouchArea(this.homeText);
        unregisterTouchArea(this.emailText);
        unregisterTouchArea(rateHintText);
    }

    @Override
    public void onClick(ClickableText clickableText, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Matches by reference against the three clickable fields; a click from any other
        // ClickableText does nothing.
        if (clickableText == homeText) {
            // Create new view intent.
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://www.studio.example"));

            // Open the website.
            getContext().navigateForward(intent);
        } else if (clickableText == this.emailText) {
            // Create email intent.
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            // A plain-text send Intent with the recipient taken from the same string resource that
            // the email line shows.
            emailIntent.setType("text/plain");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { getContext().getString(R.string.seldania_email) });
            // The subject comes from a string resource as well; the chooser then lets the user
            // pick the mail app.
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getContext().getString(R.string.email_subject));

            // Navigate forward to chooser.
            getContext().navigateForward(Intent.createChooser(emailIntent, getContext().getString(R.string.email_chooser_title)));
        } else if (clickableText == this.rateHintText) {
            // Create new market intent.
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName()));

            // Navigate to market.
            getContext().navigateForward(intent);
        }
    }

    @Override
    public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // Only the logo is handled here; it opens the same website as the home text.
        if (pButtonSprite == this.seldaniaButton) {
            // Create new view intent.
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://www.studio.example"));

            // Open the website.
            getContext().navigateForward(intent);
        } else {
            // All other buttons, such as back, are left to the parent scene's click handling.
            super.onClick(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY);
        }
    }
}
