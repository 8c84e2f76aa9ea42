/* Stand-in for AndEngine's MoveModifier (no registry serves AndEngine): moves an entity from one position to another. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Each step places the entity at the eased point between from and to; shorter constructors pass no
 * listener or the linear ease.
 */
public class MoveModifier extends EntityModifier {

	private final float fromX;
	private final float toX;
	private final float fromY;
	private final float toY;

	public MoveModifier(final float duration, final float fromX, final float toX, final float fromY, final float toY) {
		this(duration, fromX, toX, fromY, toY, null, null);
	}

	public MoveModifier(final float duration, final float fromX, final float toX, final float fromY, final float toY,
			final IEaseFunction easeFunction) {
		this(duration, fromX, toX, fromY, toY, null, easeFunction);
	}

	public MoveModifier(final float duration, final float fromX, final float toX, final float fromY, final float toY,
			final IEntityModifierListener listener) {
		this(duration, fromX, toX, fromY, toY, listener, null);
	}

	public MoveModifier(final float duration, final float fromX, final float toX, final float fromY, final float toY,
			final IEntityModifierListener listener, final IEaseFunction easeFunction) {
		super(duration, listener, easeFunction);
		this.fromX = fromX;
		this.toX = toX;
		this.fromY = fromY;
		this.toY = toY;
	}

	@Override
	protected void onApply(final IEntity item, final float percentage) {
		item.setPosition(interpolate(this.fromX, this.toX, percentage), interpolate(this.fromY, this.toY, percentage));
	}
}
