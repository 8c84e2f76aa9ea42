/* Part of the AndEngine stand-in (no registry serves AndEngine): what every entity modifier shares, */
/* telling its listener once when it starts and once when it finishes. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

abstract class BaseEntityModifier implements IEntityModifier {

	private final IEntityModifierListener listener;

	private boolean started;
	private boolean finished;

	protected BaseEntityModifier(final IEntityModifierListener listener) {
		this.listener = listener;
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
		return this.onStep(secondsElapsed, item);
	}

	/** Called on the first update, before the listener is told. */
	protected void onStarted(final IEntity item) {
	}

	/**
	 * Runs the modifier on by up to the given seconds, calling {@link #finish} when it reaches its end.
	 *
	 * @return the seconds used.
	 */
	protected abstract float onStep(float secondsElapsed, IEntity item);

	protected final void finish(final IEntity item) {
		this.finished = true;
		if (this.listener != null) {
			this.listener.onModifierFinished(this, item);
		}
	}
}
