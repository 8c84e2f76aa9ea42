/* Stand-in for AndEngine's SequenceEntityModifier (no registry serves AndEngine): runs its parts one after the */
/* other, handing the time left over by a finished part to the next. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier implements IEntityModifier {

	private final IEntityModifierListener listener;
	private final IEntityModifier[] parts;
	private final float duration;

	private int current;
	private boolean started;
	private boolean finished;

	public SequenceEntityModifier(final IEntityModifier... parts) {
		this(null, parts);
	}

	public SequenceEntityModifier(final IEntityModifierListener listener, final IEntityModifier... parts) {
		if (parts.length == 0) {
			throw new IllegalArgumentException("A sequence needs at least one modifier");
		}
		this.listener = listener;
		this.parts = parts.clone();
		float sum = 0;
		for (final IEntityModifier part : parts) {
			sum += part.getDuration();
		}
		this.duration = sum;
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
	public float onUpdate(final float secondsElapsed, final IEntity item) {
		if (this.finished) {
			return 0;
		}
		if (!this.started) {
			this.started = true;
			if (this.listener != null) {
				this.listener.onModifierStarted(this, item);
			}
		}
		float used = 0;
		while (!this.finished) {
			final IEntityModifier part = this.parts[this.current];
			used += part.onUpdate(secondsElapsed - used, item);
			if (!part.isFinished()) {
				break;
			}
			this.current++;
			if (this.current == this.parts.length) {
				this.finished = true;
				if (this.listener != null) {
					this.listener.onModifierFinished(this, item);
				}
			}
		}
		return used;
	}
}
