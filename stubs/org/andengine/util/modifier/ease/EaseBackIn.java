/* Stand-in for AndEngine's EaseBackIn (no registry serves AndEngine): the standard back-in easing, */
/* t^2 * ((s + 1) * t - s) with overshoot s = 1.70158, which first pulls back below 0. */
package org.andengine.util.modifier.ease;

public class EaseBackIn implements IEaseFunction {

	private static final float OVERSHOOT = 1.70158f;

	private static final EaseBackIn INSTANCE = new EaseBackIn();

	private EaseBackIn() {
	}

	public static EaseBackIn getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float secondsElapsed, final float duration) {
		if (duration <= 0) {
			return 1;
		}
		final float t = secondsElapsed / duration;
		return t * t * ((OVERSHOOT + 1) * t - OVERSHOOT);
	}
}
