package de.seldania.sf3d.ui.andengine.sprite;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ImageButtonSprite extends ButtonSprite {
    private Sprite image;

    public ImageButtonSprite(float x, float y, ITextureRegion normalTextureRegion, ITextureRegion pressedTextureRegion, 
    		ITextureRegion imageTextureRegion, VertexBufferObjectManager vertexBufferObjectManager, OnClickListener listener) {
        super(x, y, normalTextureRegion, pressedTextureRegion, vertexBufferObjectManager, listener);
        
        init(x, y, imageTextureRegion, vertexBufferObjectManager);
    }

    public ImageButtonSprite(float x, float y, ITextureRegion normalTextureRegion, ITextureRegion pressedTextureRegion, 
    		ITextureRegion disabledTextureRegion, ITextureRegion imageTextureRegion, VertexBufferObjectManager vertexBufferObjectManager, OnClickListener listener) {
        super(x, y, normalTextureRegion, pressedTextureRegion, disabledTextureRegion, vertexBufferObjectManager, listener);
        
        init(x, y, imageTextureRegion, vertexBufferObjectManager);
    }
    
    private void init(float x, float y, ITextureRegion imageTextureRegion, 
    		VertexBufferObjectManager vertexBufferObjectManager) {
		// The x and y here are replaced at once by the centring below.
		image = new Sprite(x, y, imageTextureRegion, vertexBufferObjectManager);
    	
    	// Centres the image inside the button. For example, button width 100 and image width 60
    	// give x = 20.
    	image.setPosition((getWidth() - image.getWidth()) * 0.5f, (getHeight() - image.getHeight()) * 0.5f);
		this.attachChild(image);
    }
    
    /**
     * Detaches the old image and builds a new one, which is then centred the same way as in init.
     */
    public void setImageTextureRegion(ITextureRegion imageTextureRegion) {
    	if (image != null) {
    		this.detachChild(image);
    	}
    	
    	image = new Sprite(0, 0, imageTextureRegion, getVertexBufferObjectManager());
    	
    	image.setPosition((getWidth() - image.getWidth()) * 0.5f, (getHeight() - image.getHeight()) * 0.5f);
		this.attachChild(image);
    }
    
    @Override
    public void setAlpha(float pAlpha) {
    	// The image is a separate child, so it gets the same alpha to fade along with the button.
    	super.setAlpha(pAlpha);
    	image.setAlpha(pAlpha);
    }
}
