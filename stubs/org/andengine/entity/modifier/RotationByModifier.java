/* Stand-in for AndEngine's RotationByModifier (no registry serves AndEngine): turns an entity by some degrees */
/* from the rotation it has when the modifier starts. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationByModifier extends EntityModifier {

	private final float degrees;

	private float startRotation;

	public RotationByModifier(final float duration, final float degrees) {
		super(duration, null, null);
		this.degrees = degrees;
	}

	@Override
	protected void onStarted(final IEntity item) {
		this.startRotation = item.getRotation();
	}

	@Override
	protected void onApply(final IEntity item, final float percentage) {
		item.setRotation(interpolate(this.startRotation, this.startRotation + this.degrees, percentage));
	}
}
