/* Stand-in for AndEngine's GLState (no registry serves AndEngine): GL switches; nothing draws, so they do nothing. */
package org.andengine.opengl.util;

public class GLState {

	public void enableDither() {
	}
}
