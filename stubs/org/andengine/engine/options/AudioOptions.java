/* Stand-in for AndEngine's AudioOptions (no registry serves AndEngine): whether music and sound are wanted. */
package org.andengine.engine.options;

public class AudioOptions {

	private boolean needsMusic;
	private boolean needsSound;

	public boolean needsMusic() {
		return this.needsMusic;
	}

	public AudioOptions setNeedsMusic(final boolean needsMusic) {
		this.needsMusic = needsMusic;
		return this;
	}

	public boolean needsSound() {
		return this.needsSound;
	}

	public AudioOptions setNeedsSound(final boolean needsSound) {
		this.needsSound = needsSound;
		return this;
	}
}
