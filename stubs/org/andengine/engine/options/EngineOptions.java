/* Stand-in for AndEngine's EngineOptions (no registry serves AndEngine): what the engine is built with. */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

/**
 * Keeps the fullscreen flag, orientation, resolution policy and camera it is built with, plus its
 * own AudioOptions.
 */
public class EngineOptions {

	private final boolean fullscreen;
	private final ScreenOrientation screenOrientation;
	private final IResolutionPolicy resolutionPolicy;
	private final Camera camera;
	private final AudioOptions audioOptions = new AudioOptions();

	public EngineOptions(final boolean fullscreen, final ScreenOrientation screenOrientation,
			final IResolutionPolicy resolutionPolicy, final Camera camera) {
		this.fullscreen = fullscreen;
		this.screenOrientation = screenOrientation;
		this.resolutionPolicy = resolutionPolicy;
		this.camera = camera;
	}

	public boolean isFullscreen() {
		return this.fullscreen;
	}

	public ScreenOrientation getScreenOrientation() {
		return this.screenOrientation;
	}

	public IResolutionPolicy getResolutionPolicy() {
		return this.resolutionPolicy;
	}

	public Camera getCamera() {
		return this.camera;
	}

	public AudioOptions getAudioOptions() {
		return this.audioOptions;
	}
}
