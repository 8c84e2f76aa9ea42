/* Stand-in for jPCT-AE's Object3D (no registry serves jPCT-AE): an object without a mesh that keeps
 * its name, texture name, transparency, collision mode, transform, parent and a bounding radius. */
package com.threed.jpct;

import java.util.concurrent.atomic.AtomicInteger;

public class Object3D {
	public static final int COLLISION_CHECK_NONE = 0;
	public static final int COLLISION_CHECK_OTHERS = 1;

	private static final AtomicInteger count = new AtomicInteger();

	/**
	 * Radius of a sphere around the centre that holds the whole object, the size picking uses.
	 */
	final float boundingRadius;

	private String name = "object" + count.incrementAndGet();
	private String texture;
	private int transparency = -1;
	private int collisionMode = COLLISION_CHECK_NONE;
	private final SimpleVector center = new SimpleVector();
	private final SimpleVector translation = new SimpleVector();
	private Matrix rotation = new Matrix();
	private Object3D parent;

	public Object3D(int maxTriangles) {
		this(0f);
	}

	Object3D(float boundingRadius) {
		this.boundingRadius = boundingRadius;
	}

	/**
	 * An empty object, meant as a parent that moves and turns its children.
	 */
	public static Object3D createDummyObj() {
		return new Object3D(0f);
	}

	/**
	 * A new object holding both meshes as they lie in their own object spaces.
	 */
	public static Object3D mergeObjects(Object3D first, Object3D second) {
		return new Object3D(Math.max(first.boundingRadius, second.boundingRadius));
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTexture(String texture) {
		this.texture = texture;
	}

	public void setTransparency(int transparency) {
		this.transparency = transparency;
	}

	public void setCollisionMode(int collisionMode) {
		this.collisionMode = collisionMode;
	}

	boolean checksOthers() {
		return (collisionMode & COLLISION_CHECK_OTHERS) != 0;
	}

	public synchronized void setCenter(SimpleVector center) {
		this.center.set(center);
	}

	/**
	 * The centre in world space: own rotation and translation, then each parent's.
	 */
	public synchronized SimpleVector getTransformedCenter() {
		return toWorld(center);
	}

	private synchronized SimpleVector toWorld(SimpleVector local) {
		SimpleVector v = rotation.transform(local);
		v.x += translation.x;
		v.y += translation.y;
		v.z += translation.z;
		Object3D p = parent;
		return p == null ? v : p.toWorld(v);
	}

	public synchronized void translate(float x, float y, float z) {
		translation.x += x;
		translation.y += y;
		translation.z += z;
	}

	public synchronized void rotateX(float angle) {
		rotation.rotate(0, angle);
	}

	public synchronized void rotateY(float angle) {
		rotation.rotate(1, angle);
	}

	public synchronized void rotateZ(float angle) {
		rotation.rotate(2, angle);
	}

	public synchronized void setRotationMatrix(Matrix rotation) {
		this.rotation = rotation.copy();
	}

	/**
	 * Would bake the rotation into the mesh; the bounding sphere around the centre stays the same.
	 */
	public void rotateMesh() {
	}

	public void calcTextureWrapSpherical() {
	}

	public void build() {
	}

	public void strip() {
	}

	public void addChild(Object3D child) {
		child.parent = this;
	}

	public void removeChild(Object3D child) {
		if (child.parent == this) {
			child.parent = null;
		}
	}
}
