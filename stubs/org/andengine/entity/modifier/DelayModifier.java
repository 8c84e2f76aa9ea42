/* Stand-in for AndEngine's DelayModifier (no registry serves AndEngine): lets time pass and changes nothing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends EntityModifier {

	public DelayModifier(final float duration) {
		super(duration, null, null);
	}

	@Override
	protected void onApply(final IEntity item, final float percentage) {
	}
}
