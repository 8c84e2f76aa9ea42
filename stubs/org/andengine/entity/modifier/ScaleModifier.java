/* Stand-in for AndEngine's ScaleModifier (no registry serves AndEngine): scale from one value to another. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends EntityModifier {

	private final float from;
	private final float to;

	public ScaleModifier(final float duration, final float from, final float to) {
		super(duration, null, null);
		this.from = from;
		this.to = to;
	}

	@Override
	protected void onApply(final IEntity item, final float percentage) {
		item.setScale(interpolate(this.from, this.to, percentage));
	}
}
