/*
 * A button whose only decoration is a text label centred on its texture. The three constructors
 * differ only in which state textures they pass to ButtonSprite. setText replaces the label and
 * centres it again, and setAlpha fades the label along with the button.
 */
package de.seldania.sf3d.ui.andengine.sprite;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TextButtonSprite extends ButtonSprite {	
    private AlphaText text;
    
    public TextButtonSprite(float x, float y, ITextureRegion textureRegion, IFont font, String text, 
    		VertexBufferObjectManager vertexBufferObjectManager, OnClickListener listener) {
        super(x, y, textureRegion, vertexBufferObjectManager, listener);
		
		init(x, y, font, text, vertexBufferObjectManager);
	}
    
    public TextButtonSprite(float x, float y, ITextureRegion normalTextureRegion, ITextureRegion pressedTextureRegion, 
    		IFont font, String text, VertexBufferObjectManager vertexBufferObjectManager, OnClickListener listener) {
        super(x, y, normalTextureRegion, pressedTextureRegion, vertexBufferObjectManager, listener);
		
		init(x, y, font, text, vertexBufferObjectManager);
    }

    public TextButtonSprite(float x, float y, ITextureRegion normalTextureRegion, ITextureRegion pressedTextureRegion, 
    		ITextureRegion disabledTextureRegion, IFont font, String text, VertexBufferObjectManager vertexBufferObjectManager, 
    		OnClickListener listener) {
        super(x, y, normalTextureRegion, pressedTextureRegion, disabledTextureRegion, vertexBufferObjectManager, listener);
		
		init(x, y, font, text, vertexBufferObjectManager);
    }
    
    public void setText(String text) {
		// The new text must fit the 255 characters reserved in init.
		this.text.setText(text);		
		// Centres again because the label's width changes with its text. For example, button width
		// 200 and text width 120 give x = 40.
		this.text.setPosition((getWidth() - this.text.getWidth()) / 2f, (getHeight() - this.text.getHeight()) / 2f);
    }
    
    private void init(float x, float y, IFont font, String text, 
    		VertexBufferObjectManager vertexBufferObjectManager) {
    	// Reserves room for 255 characters. The x and y given are replaced at once by the centring
    	// below.
    	this.text = new AlphaText(x, y, font, text, 255, vertexBufferObjectManager);
		this.text.setPosition((this.getWidth() - this.text.getWidth()) / 2f, (this.getHeight() - this.text.getHeight()) / 2f);
		this.attachChild(this.text);
    }
    
    @Override
    public void setAlpha(float pAlpha) {
    	super.setAlpha(pAlpha);
		text.setAlpha(pAlpha);
    }
}
