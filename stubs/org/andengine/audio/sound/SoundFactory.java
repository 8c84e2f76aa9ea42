/* Stand-in for AndEngine's SoundFactory (no registry serves AndEngine): makes sounds from assets that exist. */
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class SoundFactory {

	private static volatile String assetBasePath = "";

	private SoundFactory() {
	}

	/** @param basePath prefixes every asset name; empty or ending with "/". */
	public static void setAssetBasePath(final String basePath) {
		if (!basePath.isEmpty() && !basePath.endsWith("/")) {
			throw new IllegalArgumentException("The asset base path must be empty or end with '/': " + basePath);
		}
		assetBasePath = basePath;
	}

	/** @throws IOException if the asset cannot be opened. */
	public static Sound createSoundFromAsset(final SoundManager soundManager, final Context context, final String assetPath)
			throws IOException {
		final String path = assetBasePath + assetPath;
		try (InputStream in = context.getAssets().open(path)) {
			// Opened only to fail when the asset is missing.
		}
		return new Sound(path);
	}
}
