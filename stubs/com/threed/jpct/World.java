/* Stand-in for jPCT-AE's World (no registry serves jPCT-AE): keeps the objects and the camera,
 * renders nothing, and picks objects by their bounding spheres. */
package com.threed.jpct;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class World {
	/** The distance calcMinDistanceAndObject3D reports when nothing is hit. */
	private static final float NO_HIT = 1.0E12f;

	private final List<Object3D> objects = new CopyOnWriteArrayList<Object3D>();
	private final Camera camera = new Camera();
	private int ambientRed;
	private int ambientGreen;
	private int ambientBlue;

	public void setAmbientLight(int red, int green, int blue) {
		ambientRed = red;
		ambientGreen = green;
		ambientBlue = blue;
	}

	public Camera getCamera() {
		return camera;
	}

	public void addObject(Object3D object) {
		objects.add(object);
	}

	public void removeObject(Object3D object) {
		objects.remove(object);
	}

	public void renderScene(FrameBuffer buffer) {
	}

	public void draw(FrameBuffer buffer) {
	}

	/**
	 * The nearest object with COLLISION_CHECK_OTHERS whose bounding sphere the ray from origin
	 * along direction enters within max: { Float distance, Object3D }, else { 1.0E12f, null }.
	 */
	public Object[] calcMinDistanceAndObject3D(SimpleVector origin, SimpleVector direction, float max) {
		SimpleVector dir = direction.normalize();
		float nearest = NO_HIT;
		Object3D hit = null;
		for (Object3D object : objects) {
			if (!object.checksOthers() || object.boundingRadius <= 0) {
				continue;
			}
			SimpleVector center = object.getTransformedCenter();
			SimpleVector toCenter = new SimpleVector(center.x - origin.x, center.y - origin.y,
					center.z - origin.z);
			float along = toCenter.dot(dir);
			float offAxis2 = toCenter.dot(toCenter) - along * along;
			float radius2 = object.boundingRadius * object.boundingRadius;
			if (offAxis2 > radius2) {
				continue;
			}
			float halfChord = (float) Math.sqrt(radius2 - offAxis2);
			// Where the ray enters the sphere, or leaves it when it starts inside.
			float distance = along - halfChord >= 0 ? along - halfChord : along + halfChord;
			if (distance >= 0 && distance <= max && distance < nearest) {
				nearest = distance;
				hit = object;
			}
		}
		return new Object[] { Float.valueOf(nearest), hit };
	}
}
