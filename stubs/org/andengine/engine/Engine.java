/* Stand-in for AndEngine's Engine (no registry serves AndEngine): ticks about 60 times a second on the main */
/* looper (update handlers, then the scene tree) and hands touches to the scene in scene coordinates. */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {

	/** Milliseconds between two ticks. */
	public static final long TICK_MILLIS = 16;

	private final EngineOptions engineOptions;
	private final TextureManager textureManager = new TextureManager();
	private final FontManager fontManager = new FontManager();
	private final MusicManager musicManager = new MusicManager();
	private final SoundManager soundManager = new SoundManager();
	private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
	private final CopyOnWriteArrayList<IUpdateHandler> updateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			Engine.this.onTick();
		}
	};

	private volatile Scene scene;
	private boolean running;
	private long lastTickMillis;

	public Engine(final EngineOptions engineOptions) {
		this.engineOptions = engineOptions;
	}

	public Camera getCamera() {
		return this.engineOptions.getCamera();
	}

	public TextureManager getTextureManager() {
		return this.textureManager;
	}

	public FontManager getFontManager() {
		return this.fontManager;
	}

	public MusicManager getMusicManager() {
		return this.musicManager;
	}

	public SoundManager getSoundManager() {
		return this.soundManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.vertexBufferObjectManager;
	}

	public Scene getScene() {
		return this.scene;
	}

	public void setScene(final Scene scene) {
		this.scene = scene;
	}

	public void registerUpdateHandler(final IUpdateHandler updateHandler) {
		this.updateHandlers.add(updateHandler);
	}

	/** Starts ticking; call on the main thread. */
	public void start() {
		if (!this.running) {
			this.running = true;
			this.lastTickMillis = SystemClock.uptimeMillis();
			this.handler.postDelayed(this.tick, TICK_MILLIS);
		}
	}

	/** Stops ticking; call on the main thread. */
	public void stop() {
		this.running = false;
		this.handler.removeCallbacks(this.tick);
	}

	private void onTick() {
		if (!this.running) {
			return;
		}
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = (now - this.lastTickMillis) / 1000f;
		this.lastTickMillis = now;
		this.onUpdate(secondsElapsed);
		if (this.running) {
			this.handler.postDelayed(this.tick, TICK_MILLIS);
		}
	}

	/** One tick: the update handlers, then the scene tree. */
	public void onUpdate(final float secondsElapsed) {
		for (final IUpdateHandler updateHandler : this.updateHandlers) {
			updateHandler.onUpdate(secondsElapsed);
		}
		final Scene currentScene = this.scene;
		if (currentScene != null) {
			currentScene.onUpdate(secondsElapsed);
		}
	}

	/**
	 * Hands a touch on the render view to the scene, scaled from view to scene coordinates (1:1 while
	 * the view has no size). Only down, move, up and cancel are passed on.
	 *
	 * @return whether the scene handled it.
	 */
	public boolean onTouch(final View view, final MotionEvent motionEvent) {
		final int action = motionEvent.getActionMasked();
		final Scene currentScene = this.scene;
		if (currentScene == null || (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
				&& action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL)) {
			return false;
		}
		final Camera camera = this.getCamera();
		final float scaleX = view.getWidth() > 0 ? camera.getWidth() / view.getWidth() : 1;
		final float scaleY = view.getHeight() > 0 ? camera.getHeight() / view.getHeight() : 1;
		final TouchEvent touchEvent = new TouchEvent(camera.getX() + motionEvent.getX() * scaleX,
				camera.getY() + motionEvent.getY() * scaleY, action);
		return currentScene.onSceneTouchEvent(touchEvent);
	}
}
