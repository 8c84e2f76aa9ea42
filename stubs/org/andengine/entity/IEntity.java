/* Stand-in for AndEngine's IEntity (no registry serves AndEngine): a node of the scene tree, */
/* positioned relative to its parent, with children and modifiers. */
package org.andengine.entity;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public interface IEntity {

	float getX();

	float getY();

	void setPosition(float x, float y);

	float getWidth();

	float getHeight();

	float getScaleX();

	float getScaleY();

	void setScale(float scale);

	float getRotation();

	void setRotation(float rotation);

	float getAlpha();

	void setAlpha(float alpha);

	Color getColor();

	void setColor(Color color);

	boolean isVisible();

	void setVisible(boolean visible);

	IEntity getParent();

	void setParent(IEntity parent);

	void attachChild(IEntity child);

	boolean detachChild(IEntity child);

	int getChildCount();

	IEntity getChildByIndex(int index);

	void registerEntityModifier(IEntityModifier modifier);

	void clearEntityModifiers();

	/** One engine tick: the entity's own modifiers, then its children. */
	void onUpdate(float secondsElapsed);
}
