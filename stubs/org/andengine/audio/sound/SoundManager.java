/* Stand-in for AndEngine's SoundManager (no registry serves AndEngine): no audio output, so it manages nothing. */
package org.andengine.audio.sound;

public class SoundManager {

	public SoundManager() {
	}
}
