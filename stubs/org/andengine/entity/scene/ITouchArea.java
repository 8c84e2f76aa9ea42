/* Stand-in for AndEngine's ITouchArea (no registry serves AndEngine): something a scene hit-tests and hands touches to. */
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {

	/** @return whether the scene point lies on this area. */
	boolean contains(float sceneX, float sceneY);

	/** @return the scene point relative to this area: {x, y}. */
	float[] convertSceneToLocalCoordinates(float sceneX, float sceneY);

	/** @return true when the touch was handled. */
	boolean onAreaTouched(TouchEvent sceneTouchEvent, float touchAreaLocalX, float touchAreaLocalY);
}
