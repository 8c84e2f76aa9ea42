/* Stand-in for AndEngine's Sound (no registry serves AndEngine): a sound effect that counts its plays; */
/* no sound is output. */
package org.andengine.audio.sound;

import java.util.concurrent.atomic.AtomicInteger;

public class Sound {

	private final String assetPath;
	private final AtomicInteger playCount = new AtomicInteger();

	Sound(final String assetPath) {
		this.assetPath = assetPath;
	}

	public String getAssetPath() {
		return this.assetPath;
	}

	public void play() {
		this.playCount.incrementAndGet();
	}

	/** @return how often {@link #play()} was called. */
	public int getPlayCount() {
		return this.playCount.get();
	}
}
