/*
 * A view that draws one string in a given font and color, placed at its own position plus its
 * parent's screen offset. The shorter constructor sizes the view from the font's bounds for the
 * initial text, and setText does not resize it, so later text keeps the original width and height
 * used in hit tests.
 */
package de.seldania.sf3d.ui.jpct.view;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import de.seldania.sf3d.ui.jpct.font.Font;
import de.seldania.sf3d.ui.jpct.util.Rectangle;
import de.seldania.sf3d.ui.jpct.util.TextBlitter;
import de.seldania.sf3d.util.StringHelper;

public class Text extends View {
	
	protected Font font;
	protected RGBColor color;
	protected String text;
	
	public Text(String text, int x, int y, Font font, RGBColor color) {
		super(x, y);
		
		this.font = font;
		this.color = color;
		this.text = text;
		
		Rectangle rect = font.getStringBounds(text);
		
		setWidth(rect.getWidth());
		setHeight(rect.getHeight());
	}
	
	public Text(String text, int x, int y, int width, int height, Font font, RGBColor color) {
		super(x, y, width, height);
		
		this.font = font;
		this.color = color;
		this.text = text;
	}
	
	public Font getFont() {
		return font;
	}
	
	public void setFont(Font font) {
		this.font = font;
	}
	
	public String getText() {
    	return text;
    }
	
	public void setText(String text) {
    	this.text = text;
    }
	
	public RGBColor getColor() {
		return color;
	}
	
	public void setColor(RGBColor color) {
		this.color = color;
	}

	@Override
    public void draw(FrameBuffer buffer) {
		if (visible && !StringHelper.isEmpty(text)) {
			int[] absoluteCoords = getAbsoluteCoords();
			
			// The same sum of parent offset and own position is what contains uses, so drawing and
			// hit testing agree.
			TextBlitter.blitText(font, buffer, text, x + absoluteCoords[0],
				y + absoluteCoords[1], color);
		}
	}
}
