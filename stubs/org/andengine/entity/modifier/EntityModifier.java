/* Stand-in for AndEngine's timed entity modifiers (no registry serves AndEngine): runs for a duration, applies */
/* the eased progress through the entity's public setters and ends exactly at progress 1. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class EntityModifier implements IEntityModifier {

	private final float duration;
	private final IEntityModifierListener listener;
	private final IEaseFunction easeFunction;

	private float secondsElapsed;
	private boolean started;
	private boolean finished;

	protected EntityModifier(final float duration, final IEntityModifierListener listener, final IEaseFunction easeFunction) {
		this.duration = duration;
		this.listener = listener;
		this.easeFunction = easeFunction != null ? easeFunction : EaseLinear.getInstance();
	}

	@Override
	public float getDuration() {
		return this.duration;
	}

	@Override
	public boolean isFinished() {
		return this.finished;
	}

	@Override
	public final float onUpdate(final float secondsElapsed, final IEntity item) {
		if (this.finished) {
			return 0;
		}
		if (!this.started) {
			this.started = true;
			this.onStarted(item);
			if (this.listener != null) {
				this.listener.onModifierStarted(this, item);
			}
		}
		final float used = Math.min(Math.max(secondsElapsed, 0), this.duration - this.secondsElapsed);
		this.secondsElapsed += used;
		if (this.secondsElapsed >= this.duration) {
			this.secondsElapsed = this.duration;
			this.finished = true;
			this.onApply(item, 1);
			if (this.listener != null) {
				this.listener.onModifierFinished(this, item);
			}
		} else {
			this.onApply(item, this.easeFunction.getPercentage(this.secondsElapsed, this.duration));
		}
		return used;
	}

	/** Called on the first update, before the listener is told. */
	protected void onStarted(final IEntity item) {
	}

	/** Applies the progress: 0 at the start, exactly 1 at the end (eases may go beyond 0..1 between). */
	protected abstract void onApply(IEntity item, float percentage);

	/** @return the value at the progress; exactly {@code to} at 1. */
	protected static float interpolate(final float from, final float to, final float percentage) {
		return percentage == 1 ? to : from + (to - from) * percentage;
	}
}
