/* Stand-in for AndEngine's IModifier (no registry serves AndEngine): something that changes an item over a time span. */
package org.andengine.util.modifier;

public interface IModifier<T> {

	/** @return the whole length in seconds. */
	float getDuration();

	boolean isFinished();

	/**
	 * Advances this modifier by up to the given seconds and applies it to the item.
	 *
	 * @return the seconds actually used (less than given when the modifier finishes on the way).
	 */
	float onUpdate(float secondsElapsed, T item);
}
