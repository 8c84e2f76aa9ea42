/*
 * Shows the app title, a playing-field image and a loading text, animating them in when the scene
 * starts and out when it stops. All three begin transparent. On start the texts fade in while the
 * field grows from nothing, spins and fades in over 0.6 seconds. On stop everything fades and
 * shrinks. Only the playing field's modifier carries the listener, and because every animation
 * lasts 0.6 seconds, its end is taken as the end of the whole transition.
 */
package de.seldania.sf3d.ui.andengine.scene;

import de.seldania.sf3d.R;
import de.seldania.sf3d.app.ScoreFour3DActivity;
import de.seldania.sf3d.ui.andengine.sprite.AlphaText;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;

public class LoadingScene extends BaseScene {
	private static final float LOADING_TEXT_MARGIN_BOTTOM = 30;
	
	protected AlphaText appTitleText;
	protected Sprite playingFieldSprite;
	protected AlphaText loadingText;

	public LoadingScene(ScoreFour3DActivity context, float width, float height,
			ITextureRegion backgroundTexture) {
		super(context, width, height, backgroundTexture);
				
		appTitleText = new AlphaText(0, 0, context.getAppNameFont(), context.getString(R.string.app_name), 200, context.getVertexBufferObjectManager());
		appTitleText.setPosition((width - appTitleText.getWidth())/2, 40);
		appTitleText.setAlpha(0);
		attachChild(appTitleText);

		// Positioned with a fixed 300-pixel offset, 20 pixels below center. The 0.1 scale is
		// replaced once startScene scales from 0.
		playingFieldSprite = new Sprite((width - 300)/2, ((height - 300)/2) + 20, context.getBigPlayingFieldTextureRegion(), context.getVertexBufferObjectManager());
		playingFieldSprite.setScale(0.1f);
		playingFieldSprite.setAlpha(0);
		attachChild(playingFieldSprite);
		
		loadingText = new AlphaText(0, 0, context.getLoadingFont(), context.getString(R.string.loading), 100, context.getVertexBufferObjectManager());
		// Centered horizontally and placed LOADING_TEXT_MARGIN_BOTTOM pixels above the bottom
		// edge.
		loadingText.setPosition((getWidth() - loadingText.getWidth())/2, getHeight() - loadingText.getHeight() - LOADING_TEXT_MARGIN_BOTTOM);
		loadingText.setAlpha(0);
		attachChild(loadingText);
	}

	private void clearAllEntityModifiers() {
		appTitleText.clearEntityModifiers();
		loadingText.clearEntityModifiers();
		playingFieldSprite.clearEntityModifiers();	
	}
	
	@Override
	public void startScene(final StartSceneListener listener) {
		// Stays flagged as running until the playing field's animation finishes.
		setAnimationRunning(true);
		
		// Clears whatever remains of a stop still in progress, so scale and alpha changes do not
		// compete.
		clearAllEntityModifiers();
		
		appTitleText.registerEntityModifier(new FadeInModifier(0.6f));
		loadingText.registerEntityModifier(new FadeInModifier(0.6f));
		// Scale 0 to 1, a rotation of 4 * 360 = 1440 degrees (four full turns) and a fade-in run
		// side by side over the same 0.6 seconds.
		playingFieldSprite.registerEntityModifier(new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier, IEntity pItem) {
				setAnimationRunning(false);

				if (listener != null) {
					listener.onSceneStarted();
				}
			}
		}, new ScaleModifier(0.6f, 0, 1), 
		   new RotationByModifier(0.6f, 4 * 360),
		   new FadeInModifier(0.6f)));
	}
	
	@Override
	public void stopScene(final StopSceneListener listener) {
		setAnimationRunning(true);
		
		clearAllEntityModifiers();
		
		// The title and loading text shrink to scale 0 while fading, matching the playing field.
		appTitleText.registerEntityModifier(new ParallelEntityModifier(new FadeOutModifier(0.6f),  
				new ScaleModifier(0.6f, 1, 0)));
		loadingText.registerEntityModifier(new ParallelEntityModifier(new FadeOutModifier(0.6f),  
				new ScaleModifier(0.6f, 1, 0)));
		playingFieldSprite.registerEntityModifier(new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier, IEntity pItem) {
				setAnimationRunning(false);
				
				if (listener != null) {
					listener.onSceneStopped();
				}
			}
		}, new FadeOutModifier(0.6f),
		   new ScaleModifier(0.6f, 1, 0)));
	}
	
}
