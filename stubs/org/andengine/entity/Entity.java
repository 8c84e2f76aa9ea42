/* Stand-in for AndEngine's Entity (no registry serves AndEngine): a scene-tree node without GL. Child and */
/* modifier lists may be changed from any thread and from inside an update (copy-on-write lists). */
package org.andengine.entity;

import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

public class Entity implements IEntity {

	private final CopyOnWriteArrayList<IEntity> children = new CopyOnWriteArrayList<IEntity>();
	private final CopyOnWriteArrayList<IEntityModifier> modifiers = new CopyOnWriteArrayList<IEntityModifier>();

	private volatile IEntity parent;

	private volatile float x;
	private volatile float y;
	private volatile float scaleX = 1;
	private volatile float scaleY = 1;
	private volatile float rotation;
	private volatile float alpha = 1;
	private volatile Color color = Color.WHITE;
	private volatile boolean visible = true;

	public Entity() {
		this(0, 0);
	}

	public Entity(final float x, final float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public float getX() {
		return this.x;
	}

	@Override
	public float getY() {
		return this.y;
	}

	@Override
	public void setPosition(final float x, final float y) {
		this.x = x;
		this.y = y;
	}

	/** A plain entity has no size; sprites and texts have. */
	@Override
	public float getWidth() {
		return 0;
	}

	@Override
	public float getHeight() {
		return 0;
	}

	@Override
	public float getScaleX() {
		return this.scaleX;
	}

	@Override
	public float getScaleY() {
		return this.scaleY;
	}

	@Override
	public void setScale(final float scale) {
		this.scaleX = scale;
		this.scaleY = scale;
	}

	@Override
	public float getRotation() {
		return this.rotation;
	}

	@Override
	public void setRotation(final float rotation) {
		this.rotation = rotation;
	}

	@Override
	public float getAlpha() {
		return this.alpha;
	}

	/** Only this entity's alpha: children keep their own. */
	@Override
	public void setAlpha(final float alpha) {
		this.alpha = alpha;
	}

	@Override
	public Color getColor() {
		return this.color;
	}

	@Override
	public void setColor(final Color color) {
		this.color = color;
	}

	@Override
	public boolean isVisible() {
		return this.visible;
	}

	@Override
	public void setVisible(final boolean visible) {
		this.visible = visible;
	}

	@Override
	public IEntity getParent() {
		return this.parent;
	}

	@Override
	public void setParent(final IEntity parent) {
		this.parent = parent;
	}

	/** @throws IllegalStateException if the child already has a parent. */
	@Override
	public void attachChild(final IEntity child) {
		if (child.getParent() != null) {
			throw new IllegalStateException("The entity already has a parent: " + child);
		}
		this.children.add(child);
		child.setParent(this);
	}

	@Override
	public boolean detachChild(final IEntity child) {
		final boolean removed = this.children.remove(child);
		if (removed) {
			child.setParent(null);
		}
		return removed;
	}

	@Override
	public int getChildCount() {
		return this.children.size();
	}

	@Override
	public IEntity getChildByIndex(final int index) {
		return this.children.get(index);
	}

	@Override
	public void registerEntityModifier(final IEntityModifier modifier) {
		this.modifiers.add(modifier);
	}

	@Override
	public void clearEntityModifiers() {
		this.modifiers.clear();
	}

	@Override
	public final void onUpdate(final float secondsElapsed) {
		this.onManagedUpdate(secondsElapsed);
	}

	/**
	 * Runs the modifiers registered at the start of the tick, skipping any that a listener
	 * removed meanwhile, drops the finished ones, then updates the children.
	 */
	protected void onManagedUpdate(final float secondsElapsed) {
		for (final IEntityModifier modifier : this.modifiers) {
			if (!this.modifiers.contains(modifier)) {
				continue;
			}
			modifier.onUpdate(secondsElapsed, this);
			if (modifier.isFinished()) {
				this.modifiers.remove(modifier);
			}
		}
		for (final IEntity child : this.children) {
			child.onUpdate(secondsElapsed);
		}
	}

	/** @return the x of this entity in scene coordinates: its own plus its parents' positions. */
	public float getSceneX() {
		float sceneX = 0;
		for (IEntity entity = this; entity != null; entity = entity.getParent()) {
			sceneX += entity.getX();
		}
		return sceneX;
	}

	/** @return the y of this entity in scene coordinates: its own plus its parents' positions. */
	public float getSceneY() {
		float sceneY = 0;
		for (IEntity entity = this; entity != null; entity = entity.getParent()) {
			sceneY += entity.getY();
		}
		return sceneY;
	}

	/**
	 * Hit test on the rectangle at the scene position with the entity's size (scale and rotation
	 * are not applied).
	 */
	public boolean contains(final float sceneX, final float sceneY) {
		final float left = this.getSceneX();
		final float top = this.getSceneY();
		return sceneX >= left && sceneX < left + this.getWidth()
				&& sceneY >= top && sceneY < top + this.getHeight();
	}

	/** @return the scene point relative to this entity's scene position: {x, y}. */
	public float[] convertSceneToLocalCoordinates(final float sceneX, final float sceneY) {
		return new float[] { sceneX - this.getSceneX(), sceneY - this.getSceneY() };
	}

	/** Called before drawing; nothing draws here, so nothing calls it. */
	protected void preDraw(final GLState glState, final Camera camera) {
	}
}
