/* Stand-in for AndEngine's FontFactory (no registry serves AndEngine): makes fonts from typeface assets. */
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;

public final class FontFactory {

	private static volatile String assetBasePath = "";

	private FontFactory() {
	}

	/** @param basePath prefixes every asset name; empty or ending with "/". */
	public static void setAssetBasePath(final String basePath) {
		if (!basePath.isEmpty() && !basePath.endsWith("/")) {
			throw new IllegalArgumentException("The asset base path must be empty or end with '/': " + basePath);
		}
		assetBasePath = basePath;
	}

	/** @throws IllegalArgumentException if the asset is missing. */
	public static Font createFromAsset(final FontManager fontManager, final ITexture texture, final AssetManager assetManager,
			final String assetPath, final float size, final boolean antiAlias, final int color) {
		final String path = assetBasePath + assetPath;
		try (InputStream in = assetManager.open(path)) {
			// Opened only to fail plainly when the asset is missing.
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading the font asset " + path, e);
		}
		return new Font(fontManager, texture, Typeface.createFromAsset(assetManager, path), size, antiAlias, color);
	}
}
