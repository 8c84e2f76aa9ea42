/* Stand-in for AndEngine's MusicManager (no registry serves AndEngine): no audio output, so it manages nothing. */
package org.andengine.audio.music;

public class MusicManager {

	public MusicManager() {
	}
}
