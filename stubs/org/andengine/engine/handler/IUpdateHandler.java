/* Stand-in for AndEngine's IUpdateHandler (no registry serves AndEngine): called by the engine on every tick. */
package org.andengine.engine.handler;

public interface IUpdateHandler {

	void onUpdate(float secondsElapsed);

	void reset();
}
