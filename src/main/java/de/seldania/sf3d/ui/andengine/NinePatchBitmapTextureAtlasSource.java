/*
 * Turns a nine-patch drawable resource into a bitmap texture source for AndEngine. The nine-patch
 * is stretched to a fixed width and height and drawn with the Android canvas. The engine calls
 * onLoadBitmap to get the pixels and deepCopy to get a copy with the same resource and size.
 */
package de.seldania.sf3d.ui.andengine;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource;

/**
 * Loads a nine-patch drawable resource into a texture of the given size
 * using the canvas api.
 */
public class NinePatchBitmapTextureAtlasSource extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource {

    /**
     * Static factory that only forwards its arguments to the public constructor. The bitmap is not
     * decoded here; that waits until onLoadBitmap runs.
     */
    public static NinePatchBitmapTextureAtlasSource create(final Resources resources, final int drawableResourceID, int width, int height) {
        return new NinePatchBitmapTextureAtlasSource(resources, drawableResourceID, width, height);
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private final Resources resources;
    /**
     * Only the resource id and the Resources are kept, so each onLoadBitmap call decodes the
     * drawable again.
     */
    private final int drawableResourceId;

    // ===========================================================
    // Constructors
    // ===========================================================

    public NinePatchBitmapTextureAtlasSource(Resources resources, int drawableResourceId, int width, int height) {
        // The source sits at offset 0,0 in its atlas, and the given width and height become
        // mTextureWidth and mTextureHeight, which set the size of the drawn bitmap.
        super(0, 0, width, height);

        this.resources = resources;
        this.drawableResourceId = drawableResourceId;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public IBitmapTextureAtlasSource deepCopy() {
        // The copy is built from the same resource id and the current texture size, so both
        // sources render the same bitmap.
        return new NinePatchBitmapTextureAtlasSource(this.resources, this.drawableResourceId, this.mTextureWidth, this.mTextureHeight);
    }

    @Override
    public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig) {
        Bitmap srcBitmap = BitmapFactory.decodeResource(this.resources, this.drawableResourceId);
        // The nine-patch chunk read from the decoded bitmap tells the drawable which areas
        // stretch; the padding is an empty Rect and no source name is given.
        NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(srcBitmap, srcBitmap.getNinePatchChunk(), new Rect(), null);
        // Setting the bounds to the texture size stretches the nine-patch to fill the whole
        // bitmap. For example, a 64x64 patch drawn into a 300x120 texture keeps its corners and
        // stretches its middle.
        ninePatchDrawable.setBounds(0, 0, mTextureWidth, mTextureHeight);
        // The target is always ARGB_8888, so transparent areas of the nine-patch keep their alpha
        // in the texture.
        final Bitmap drawableBitmap = Bitmap.createBitmap(mTextureWidth, mTextureHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(drawableBitmap);
        ninePatchDrawable.draw(canvas);

        return drawableBitmap;
    }
}
