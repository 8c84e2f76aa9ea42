/* Stand-in for AndEngine's Music (no registry serves AndEngine): a music track that keeps its playing state; */
/* no sound is output. */
package org.andengine.audio.music;

public class Music {

	private final String assetPath;

	private boolean playing;
	private boolean paused;
	private boolean looping;
	private int positionMillis;

	Music(final String assetPath) {
		this.assetPath = assetPath;
	}

	public String getAssetPath() {
		return this.assetPath;
	}

	public synchronized void play() {
		this.playing = true;
		this.paused = false;
	}

	/** Only a playing track becomes paused. */
	public synchronized void pause() {
		if (this.playing) {
			this.playing = false;
			this.paused = true;
		}
	}

	/** Only a paused track plays on. */
	public synchronized void resume() {
		if (this.paused) {
			this.paused = false;
			this.playing = true;
		}
	}

	/** No player is held, so releasing only stops the track. */
	public synchronized void release() {
		this.playing = false;
		this.paused = false;
	}

	public synchronized void seekTo(final int millis) {
		this.positionMillis = millis;
	}

	public synchronized void setLooping(final boolean looping) {
		this.looping = looping;
	}

	public synchronized boolean isPlaying() {
		return this.playing;
	}
}
