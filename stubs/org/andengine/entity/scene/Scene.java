/* Stand-in for AndEngine's Scene (no registry serves AndEngine): the root of an entity tree, with an optional */
/* child scene shown over it and the touch areas it hands touches to. */
package org.andengine.entity.scene;

import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

	private final CopyOnWriteArrayList<ITouchArea> touchAreas = new CopyOnWriteArrayList<ITouchArea>();

	private volatile Scene childScene;

	private volatile boolean touchAreaBindingOnActionDownEnabled;

	/** The area that took the last ACTION_DOWN while binding is on; null when none. */
	private volatile ITouchArea boundTouchArea;

	public Scene getChildScene() {
		return this.childScene;
	}

	/** Replaces the scene shown over this one (null for none). */
	public void setChildScene(final Scene childScene) {
		this.childScene = childScene;
	}

	public void registerTouchArea(final ITouchArea touchArea) {
		this.touchAreas.add(touchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea touchArea) {
		return this.touchAreas.remove(touchArea);
	}

	/**
	 * With binding on, the area that handles an ACTION_DOWN gets the following moves and the
	 * closing up or cancel wherever they are, as long as it stays registered.
	 */
	public void setTouchAreaBindingOnActionDownEnabled(final boolean enabled) {
		this.touchAreaBindingOnActionDownEnabled = enabled;
		if (!enabled) {
			this.boundTouchArea = null;
		}
	}

	/** The child scene is updated after this scene's own modifiers and children. */
	@Override
	protected void onManagedUpdate(final float secondsElapsed) {
		super.onManagedUpdate(secondsElapsed);
		final Scene child = this.childScene;
		if (child != null) {
			child.onUpdate(secondsElapsed);
		}
	}

	/**
	 * The child scene gets the touch first; if it does not handle it, the bound area (if any) or
	 * else the touch areas hit by the point, in the order they were registered, until one handles it.
	 *
	 * @return true when the touch was handled.
	 */
	public boolean onSceneTouchEvent(final TouchEvent event) {
		final Scene child = this.childScene;
		if (child != null && child.onSceneTouchEvent(event)) {
			return true;
		}

		if (event.isActionDown()) {
			this.boundTouchArea = null;
		} else {
			final ITouchArea bound = this.boundTouchArea;
			if (bound != null) {
				if (event.isActionUp() || event.isActionCancel()) {
					this.boundTouchArea = null;
				}
				if (this.touchAreas.contains(bound)) {
					deliver(bound, event);
					return true;
				}
				this.boundTouchArea = null;
			}
		}

		for (final ITouchArea area : this.touchAreas) {
			if (area.contains(event.getX(), event.getY()) && deliver(area, event)) {
				if (event.isActionDown() && this.touchAreaBindingOnActionDownEnabled) {
					this.boundTouchArea = area;
				}
				return true;
			}
		}
		return false;
	}

	private static boolean deliver(final ITouchArea area, final TouchEvent event) {
		final float[] local = area.convertSceneToLocalCoordinates(event.getX(), event.getY());
		return area.onAreaTouched(event, local[0], local[1]);
	}
}
