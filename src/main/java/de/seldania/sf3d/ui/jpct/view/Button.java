/*
 * Draws a textured button whose text is inset by a padding equal to the text's own height. Both
 * constructors grow the size by that padding on every side. draw then stretches the texture chosen
 * by the current state over the padded area and blits the text offset by the padding, relative to
 * the parent's absolute coordinates.
 */
package de.seldania.sf3d.ui.jpct.view;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import de.seldania.sf3d.ui.jpct.font.Font;
import de.seldania.sf3d.ui.jpct.util.TextBlitter;
import de.seldania.sf3d.util.StringHelper;

public class Button extends Text {
  /**
   * Each state maps to an index into the textures array, so that array needs at least three
   * entries.
   */
  private enum State {
    NORMAL(0), PRESSED(1), DISABLED(2);

    private final int textureIndex;

    State(int textureIndex) {
      this.textureIndex = textureIndex;
    }

    public int getTextureIndex() {
      return textureIndex;
    }
  }

  protected State state = State.NORMAL;
  protected String[] textures = new String[3];
  private int padding;

  public Button(String text, int x, int y, int width, int height, Font font,
      RGBColor color, String[] textures) {
    super(text, x, y, width, height, font, color);
    this.textures = textures;
    padding = TextBlitter.getHeight(font, text);
    // With a text height of 20 and a width of 100, the button becomes 20 * 2 + 100 = 140 wide.
    this.width = padding * 2 + width;
    this.height = padding * 2 + height;
  }

  public Button(String text, int x, int y, Font font, RGBColor color,
      String[] textures) {
    super(text, x, y, font, color);
    this.textures = textures;
    padding = TextBlitter.getHeight(font, text);
    this.width += padding * 2;
    this.height += padding * 2;
  }

  @Override
  public void draw(FrameBuffer buffer) {
    if (visible) {
      int[] absCoords = getAbsoluteCoords();

      Texture texture = TextureManager.getInstance().getTexture(
          textures[state.getTextureIndex()]);
      // The whole texture is the source region, scaled to the button's padded width and height.
      buffer.blit(texture, 0, 0, absCoords[0] + x, absCoords[1] + y,
          texture.getWidth(), texture.getHeight(), width, height,
          12, false);

      if (!StringHelper.isEmpty(text)) {
        TextBlitter.blitText(font, buffer, text, absCoords[0] + x + padding,
            absCoords[1] + y + padding, color);
      }
    }
  }
}
