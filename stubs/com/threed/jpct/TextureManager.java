/* Stand-in for jPCT-AE's TextureManager (no registry serves jPCT-AE): textures by name. */
package com.threed.jpct;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TextureManager {
	private static final TextureManager instance = new TextureManager();

	private final Map<String, Texture> textures = new ConcurrentHashMap<String, Texture>();

	private TextureManager() {
	}

	public static TextureManager getInstance() {
		return instance;
	}

	/**
	 * Adding under a name already in use replaces that texture.
	 */
	public void addTexture(String name, Texture texture) {
		textures.put(name, texture);
	}

	/**
	 * The texture of that name, or null.
	 */
	public Texture getTexture(String name) {
		return textures.get(name);
	}

	/**
	 * Would free the textures' pixel copies; there are none.
	 */
	public void compress() {
	}
}
