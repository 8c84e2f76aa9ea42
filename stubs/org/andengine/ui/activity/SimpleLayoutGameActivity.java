/* Stand-in for AndEngine's SimpleLayoutGameActivity (no registry serves AndEngine): an activity with a layout whose */
/* render view feeds the engine; resources and scene are made on the first resume, the engine ticks while resumed. */
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;

public abstract class SimpleLayoutGameActivity extends Activity {

	protected Engine mEngine;

	private boolean gameCreated;

	public abstract EngineOptions onCreateEngineOptions();

	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	/**
	 * @throws IllegalStateException if the layout has no {@link RenderSurfaceView} with the id of
	 *         {@link #getRenderSurfaceViewID()}.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mEngine = new Engine(this.onCreateEngineOptions());
		this.setContentView(this.getLayoutID());
		final View view = this.findViewById(this.getRenderSurfaceViewID());
		if (!(view instanceof RenderSurfaceView)) {
			throw new IllegalStateException("The layout has no RenderSurfaceView with the id " + this.getRenderSurfaceViewID());
		}
		((RenderSurfaceView) view).setEngine(this.mEngine);
	}

	/** The first resume makes the resources and the scene; every resume starts the engine. */
	@Override
	protected void onResume() {
		super.onResume();
		if (!this.gameCreated) {
			this.gameCreated = true;
			this.onCreateResources();
			this.mEngine.setScene(this.onCreateScene());
		}
		this.mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mEngine.stop();
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return this.mEngine.getFontManager();
	}

	public MusicManager getMusicManager() {
		return this.mEngine.getMusicManager();
	}

	public SoundManager getSoundManager() {
		return this.mEngine.getSoundManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	public void toastOnUIThread(final CharSequence text) {
		this.toastOnUIThread(text, Toast.LENGTH_LONG);
	}

	public void toastOnUIThread(final CharSequence text, final int duration) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(SimpleLayoutGameActivity.this, text, duration).show();
			}
		});
	}
}
