/* Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory (no registry serves AndEngine): cuts regions */
/* sized by the asset image's bounds out of an atlas. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public final class BitmapTextureAtlasTextureRegionFactory {

	private static volatile String assetBasePath = "";

	private BitmapTextureAtlasTextureRegionFactory() {
	}

	/** @param basePath prefixes every asset name; empty or ending with "/". */
	public static void setAssetBasePath(final String basePath) {
		if (!basePath.isEmpty() && !basePath.endsWith("/")) {
			throw new IllegalArgumentException("The asset base path must be empty or end with '/': " + basePath);
		}
		assetBasePath = basePath;
	}

	/**
	 * @throws IllegalArgumentException if the asset is missing or no image, or the region does not
	 *         fit the atlas at (x, y).
	 */
	public static TextureRegion createFromAsset(final BitmapTextureAtlas atlas, final Context context,
			final String assetPath, final int x, final int y) {
		final int[] size = readImageSize(context, assetPath);
		checkFits(atlas, assetPath, x, y, size[0], size[1]);
		return new TextureRegion(atlas, x, y, size[0], size[1]);
	}

	/**
	 * Splits the asset image into columns x rows tiles, numbered row by row.
	 *
	 * @throws IllegalArgumentException as {@link #createFromAsset}.
	 */
	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas atlas, final Context context,
			final String assetPath, final int x, final int y, final int columns, final int rows) {
		final int[] size = readImageSize(context, assetPath);
		checkFits(atlas, assetPath, x, y, size[0], size[1]);
		final int tileWidth = size[0] / columns;
		final int tileHeight = size[1] / rows;
		final ITextureRegion[] tiles = new ITextureRegion[columns * rows];
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				tiles[row * columns + column] = new TextureRegion(atlas,
						x + column * tileWidth, y + row * tileHeight, tileWidth, tileHeight);
			}
		}
		return new TiledTextureRegion(atlas, tiles);
	}

	private static int[] readImageSize(final Context context, final String assetPath) {
		final String path = assetBasePath + assetPath;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = context.getAssets().open(path)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading the asset " + path, e);
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IllegalArgumentException("The asset is no image: " + path);
		}
		return new int[] { options.outWidth, options.outHeight };
	}

	private static void checkFits(final BitmapTextureAtlas atlas, final String assetPath, final int x, final int y,
			final int width, final int height) {
		if (x < 0 || y < 0 || x + width > atlas.getWidth() || y + height > atlas.getHeight()) {
			throw new IllegalArgumentException("The image " + assetPath + " (" + width + "x" + height + " at " + x + "," + y
					+ ") does not fit the " + atlas.getWidth() + "x" + atlas.getHeight() + " atlas");
		}
	}
}
