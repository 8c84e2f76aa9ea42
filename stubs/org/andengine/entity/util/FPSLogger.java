/* Stand-in for AndEngine's FPSLogger (no registry serves AndEngine): an update handler that logs nothing. */
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {

	@Override
	public void onUpdate(final float secondsElapsed) {
	}

	@Override
	public void reset() {
	}
}
