/* Stand-in for AndEngine's timed entity modifiers (no registry serves AndEngine): runs for a duration, applies */
/* the eased progress through the entity's public setters and ends exactly at progress 1. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class EntityModifier extends BaseEntityModifier {

	private final float duration;
	private final IEaseFunction easeFunction;

	private float secondsElapsed;

	protected EntityModifier(final float duration, final IEntityModifierListener listener, final IEaseFunction easeFunction) {
		super(listener);
		this.duration = duration;
		this.easeFunction = easeFunction != null ? easeFunction : EaseLinear.getInstance();
	}

	@Override
	public float getDuration() {
		return this.duration;
	}

	@Override
	protected final float onStep(final float secondsElapsed, final IEntity item) {
		final float used = Math.min(Math.max(secondsElapsed, 0), this.duration - this.secondsElapsed);
		this.secondsElapsed += used;
		if (this.secondsElapsed >= this.duration) {
			this.secondsElapsed = this.duration;
			this.onApply(item, 1);
			this.finish(item);
		} else {
			this.onApply(item, this.easeFunction.getPercentage(this.secondsElapsed, this.duration));
		}
		return used;
	}

	/** Applies the progress: 0 at the start, exactly 1 at the end (eases may go beyond 0..1 between). */
	protected abstract void onApply(IEntity item, float percentage);

	/** @return the value at the progress; exactly {@code to} at 1. */
	protected static float interpolate(final float from, final float to, final float percentage) {
		return percentage == 1 ? to : from + (to - from) * percentage;
	}
}
