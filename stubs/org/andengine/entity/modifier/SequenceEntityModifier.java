/* Stand-in for AndEngine's SequenceEntityModifier (no registry serves AndEngine): runs its parts one after the */
/* other, handing the time left over by a finished part to the next. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends BaseEntityModifier {

	private final IEntityModifier[] parts;
	private final float duration;

	private int current;

	public SequenceEntityModifier(final IEntityModifier... parts) {
		this(null, parts);
	}

	public SequenceEntityModifier(final IEntityModifierListener listener, final IEntityModifier... parts) {
		super(listener);
		if (parts.length == 0) {
			throw new IllegalArgumentException("A sequence needs at least one modifier");
		}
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
	protected float onStep(final float secondsElapsed, final IEntity item) {
		float used = 0;
		while (!this.isFinished()) {
			final IEntityModifier part = this.parts[this.current];
			used += part.onUpdate(secondsElapsed - used, item);
			if (!part.isFinished()) {
				break;
			}
			this.current++;
			if (this.current == this.parts.length) {
				this.finish(item);
			}
		}
		return used;
	}
}
