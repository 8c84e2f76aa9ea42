/* Stand-in for AndEngine's EaseLinear (no registry serves AndEngine): progress proportional to time. */
package org.andengine.util.modifier.ease;

public class EaseLinear implements IEaseFunction {

	private static final EaseLinear INSTANCE = new EaseLinear();

	private EaseLinear() {
	}

	public static EaseLinear getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float secondsElapsed, final float duration) {
		return duration <= 0 ? 1 : secondsElapsed / duration;
	}
}
