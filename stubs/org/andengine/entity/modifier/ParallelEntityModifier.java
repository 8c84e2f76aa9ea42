/* Stand-in for AndEngine's ParallelEntityModifier (no registry serves AndEngine): runs its parts together and */
/* finishes when the longest has. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Steps each unfinished part by the same seconds, returns the most any used, and finishes once all
 * have; no parts throws.
 */
public class ParallelEntityModifier extends BaseEntityModifier {

	private final IEntityModifier[] parts;
	private final float duration;

	public ParallelEntityModifier(final IEntityModifier... parts) {
		this(null, parts);
	}

	public ParallelEntityModifier(final IEntityModifierListener listener, final IEntityModifier... parts) {
		super(listener);
		if (parts.length == 0) {
			throw new IllegalArgumentException("A parallel modifier needs at least one modifier");
		}
		this.parts = parts.clone();
		float longest = 0;
		for (final IEntityModifier part : parts) {
			longest = Math.max(longest, part.getDuration());
		}
		this.duration = longest;
	}

	@Override
	public float getDuration() {
		return this.duration;
	}

	@Override
	protected float onStep(final float secondsElapsed, final IEntity item) {
		float used = 0;
		boolean allFinished = true;
		for (final IEntityModifier part : this.parts) {
			if (!part.isFinished()) {
				used = Math.max(used, part.onUpdate(secondsElapsed, item));
			}
			allFinished &= part.isFinished();
		}
		if (allFinished) {
			this.finish(item);
		}
		return used;
	}
}
