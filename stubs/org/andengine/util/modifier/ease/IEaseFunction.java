/* Stand-in for AndEngine's IEaseFunction (no registry serves AndEngine): maps elapsed time to a progress percentage. */
package org.andengine.util.modifier.ease;

public interface IEaseFunction {

	/** @return the progress for the elapsed seconds of the duration: 0 at the start, 1 at the end. */
	float getPercentage(float secondsElapsed, float duration);
}
