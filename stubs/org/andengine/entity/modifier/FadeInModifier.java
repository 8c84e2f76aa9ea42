/* Stand-in for AndEngine's FadeInModifier (no registry serves AndEngine): alpha from 0 to 1. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class FadeInModifier extends EntityModifier {

	public FadeInModifier(final float duration) {
		this(duration, null);
	}

	public FadeInModifier(final float duration, final IEntityModifierListener listener) {
		super(duration, listener, null);
	}

	@Override
	protected void onApply(final IEntity item, final float percentage) {
		item.setAlpha(interpolate(0, 1, percentage));
	}
}
