/*
 * A menu button that shows a small image and a text label side by side on its background. Each of
 * the three constructors passes the button's textures to ButtonSprite and then lets init build
 * both children. init lays them out at fixed offsets inside the button, each centred vertically.
 * setAlpha passes the same alpha to the image and the label, so fading the button fades its
 * contents too.
 */
package de.seldania.sf3d.ui.andengine.sprite;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ImageAndTextButtonSprite extends ButtonSprite {
    private Sprite image;
    private AlphaText text;

    public ImageAndTextButtonSprite(float x, float y, ITextureRegion normalTextureRegion, ITextureRegion pressedTextureRegion, 
    		ITextureRegion imageTextureRegion, IFont font, String text, VertexBufferObjectManager vertexBufferObjectManager, 
    		OnClickListener listener) {
        super(x, y, normalTextureRegion, pressedTextureRegion, vertexBufferObjectManager, listener);
        
        init(x, y, imageTextureRegion, font, text, vertexBufferObjectManager);
    }

    public ImageAndTextButtonSprite(float x, float y, ITextureRegion normalTextureRegion, ITextureRegion pressedTextureRegion, 
    		ITextureRegion disabledTextureRegion, ITextureRegion imageTextureRegion, IFont font, String text, 
    		VertexBufferObjectManager vertexBufferObjectManager, OnClickListener listener) {
        super(x, y, normalTextureRegion, pressedTextureRegion, disabledTextureRegion, vertexBufferObjectManager, listener);
        
        init(x, y, imageTextureRegion, font, text, vertexBufferObjectManager);
    }
    
    public ImageAndTextButtonSprite(float x, float y, ITiledTextureRegion tiledTextureRegion, 
    		ITextureRegion imageTextureRegion, IFont font, String text, VertexBufferObjectManager vertexBufferObjectManager, 
    		OnClickListener listener) {
		// A tiled region supplies the state textures as tiles instead of separate regions.
		super(x, y, tiledTextureRegion, vertexBufferObjectManager, listener);
		
		init(x, y, imageTextureRegion, font, text, vertexBufferObjectManager);
	}
    
    private void init(float x, float y, ITextureRegion imageTextureRegion, 
    		IFont font, String text, VertexBufferObjectManager vertexBufferObjectManager) {
    	// The x and y given here are replaced by the setPosition calls below, which use
    	// coordinates relative to the button.
    	this.text = new AlphaText(x, y, font, text, vertexBufferObjectManager);
		this.attachChild(this.text);
		
		image = new Sprite(x, y, imageTextureRegion, vertexBufferObjectManager);
		this.attachChild(image);	
		
		// The label starts 125 units from the left and is centred vertically. For example, button
		// height 80 and text height 30 give y = 25.
		this.text.setPosition(125, (getHeight() - this.text.getHeight()) / 2f);
		// The icon starts 35 units from the left, before the label.
		image.setPosition(35, (getHeight() - image.getHeight()) / 2f);
    }
    
    @Override
    public void setAlpha(float pAlpha) {
    	super.setAlpha(pAlpha);
    	image.setAlpha(pAlpha);
		text.setAlpha(pAlpha);
    }
}
