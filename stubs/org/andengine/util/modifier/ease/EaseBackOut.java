/* Stand-in for AndEngine's EaseBackOut (no registry serves AndEngine): the standard back-out easing, */
/* u^2 * ((s + 1) * u + s) + 1 with u = t - 1 and overshoot s = 1.70158, which overshoots 1 before settling. */
package org.andengine.util.modifier.ease;

public class EaseBackOut implements IEaseFunction {

	private static final float OVERSHOOT = 1.70158f;

	private static final EaseBackOut INSTANCE = new EaseBackOut();

	private EaseBackOut() {
	}

	public static EaseBackOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float secondsElapsed, final float duration) {
		if (duration <= 0) {
			return 1;
		}
		final float u = secondsElapsed / duration - 1;
		return u * u * ((OVERSHOOT + 1) * u + OVERSHOOT) + 1;
	}
}
