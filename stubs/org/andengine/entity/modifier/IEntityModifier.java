/* Stand-in for AndEngine's IEntityModifier (no registry serves AndEngine): a modifier of an entity, */
/* with the listener told when it starts and when it finishes. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {

	public interface IEntityModifierListener {

		/** Called on the modifier's first update. */
		void onModifierStarted(IModifier<IEntity> modifier, IEntity item);

		/** Called once, when the modifier has reached its end. */
		void onModifierFinished(IModifier<IEntity> modifier, IEntity item);
	}
}
