/* Stand-in for AndEngine's IBitmapTextureAtlasSource (no registry serves AndEngine): something that draws the */
/* bitmap for a part of an atlas. */
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

public interface IBitmapTextureAtlasSource {

	IBitmapTextureAtlasSource deepCopy();

	Bitmap onLoadBitmap(Bitmap.Config bitmapConfig);
}
