/*
 * Measures and draws strings with a Font, treating empty text as zero-sized and drawing nothing
 * for it.
 */
package de.seldania.sf3d.ui.jpct.util;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import de.seldania.sf3d.ui.jpct.font.Font;
import de.seldania.sf3d.util.StringHelper;

public class TextBlitter {
  public static int getWidth(Font font, String text) {
    return StringHelper.isEmpty(text) ? 0 : font.getStringBounds(text)
        .getWidth();
  }

  public static int getHeight(Font font, String text) {
    return StringHelper.isEmpty(text) ? 0 : font.getStringBounds(text)
        .getHeight();
  }

  public static void blitText(Font font, FrameBuffer buffer, String text, int x,
      int y, RGBColor col) {
    if (!StringHelper.isEmpty(text)) {
      final int PADDING_STEP = 3;
      // Integer division runs first, so a fontHeight of 31 gives 31 / 3 * 2 = 20 pixels added to
      // y.
      int lineSpacing = font.fontHeight / PADDING_STEP * 2;
      font.blitString(buffer, text, x, y + lineSpacing, 12, col);
    }
  }
}
