/*
 * Shows one text centred on a full-screen background and replaces any earlier message each time it
 * is shown. The scene stays hidden until showMessageScene is called.
 */
package de.seldania.sf3d.ui.jpct.view;

import android.app.Activity;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import de.seldania.sf3d.ui.jpct.font.Font;
import de.seldania.sf3d.ui.jpct.font.FontManager;
import de.seldania.sf3d.ui.jpct.util.TextBlitter;

public class MessageScene extends ViewGroup {
  protected Activity context;
  protected Texture background;
  protected Font font;
  private Text msgText;

  public MessageScene(Activity context, int width, int height) {
    super(width, height);
    this.context = context;
    background = TextureManager.getInstance().getTexture("menuBackground");
    // The font size is fixed at 46 and is not scaled by the screen factors.
    font = FontManager.getInstance().getFont(context, 46);
    setVisible(false);
  }

  public void showMessageScene(String msg) {
    if (msgText != null) {
      // Removing the old Text first keeps only one message child in the group.
      removeChild(msgText);
    }

    // For a scene 720 high and text 46 high, the text starts at (720 - 46) / 2 = 337.
    int posY = (height - TextBlitter.getHeight(font, msg)) / 2;
    msgText = new Text(msg, (width - TextBlitter.getWidth(font, msg)) / 2, posY,
        font, RGBColor.WHITE);
    addChild(msgText);
    setVisible(true);
  }

  @Override
  public void draw(FrameBuffer buffer) {
    if (visible) {
      buffer.blit(background, 0, 0, 0, 0, width, height, true);
      super.draw(buffer);
    }
  }
}
