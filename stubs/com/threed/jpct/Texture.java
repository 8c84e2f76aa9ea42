/* Stand-in for jPCT-AE's Texture (no registry serves jPCT-AE): keeps the size of the image and its
 * settings, uploads nothing. */
package com.threed.jpct;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Texture {
	private static boolean defaultTo4bpp;

	private final int width;
	private final int height;
	private boolean use4bpp = defaultTo4bpp;
	private boolean mipmap = true;

	public Texture(InputStream image) {
		this(image, false);
	}

	/**
	 * Reads the image (and closes the stream) for its size; throws if it is no image.
	 */
	public Texture(InputStream image, boolean useAlpha) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			BitmapFactory.decodeStream(image, null, options);
		} finally {
			try {
				image.close();
			} catch (IOException e) {
				// nothing left to read anyway
			}
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new RuntimeException("Not an image");
		}
		width = options.outWidth;
		height = options.outHeight;
	}

	/**
	 * A texture of one colour.
	 */
	public Texture(int width, int height, RGBColor color) {
		this.width = width;
		this.height = height;
	}

	public Texture(Bitmap image) {
		width = image.getWidth();
		height = image.getHeight();
	}

	/**
	 * Sets whether textures made from now on use 4 bits per pixel.
	 */
	public static void defaultTo4bpp(boolean use4bpp) {
		defaultTo4bpp = use4bpp;
	}

	public void enable4bpp(boolean use4bpp) {
		this.use4bpp = use4bpp;
	}

	public void setMipmap(boolean mipmap) {
		this.mipmap = mipmap;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
