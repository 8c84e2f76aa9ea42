/* Stand-in for AndEngine's FadeOutModifier (no registry serves AndEngine): alpha from 1 to 0. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class FadeOutModifier extends EntityModifier {

	public FadeOutModifier(final float duration) {
		this(duration, null);
	}

	public FadeOutModifier(final float duration, final IEntityModifierListener listener) {
		super(duration, listener, null);
	}

	@Override
	protected void onApply(final IEntity item, final float percentage) {
		item.setAlpha(interpolate(1, 0, percentage));
	}
}
