/*
 * Builds the in-game menu of resume, restart and quit items, centred horizontally and stacked as
 * one vertically centred block, and draws them over a full-screen background. Each item gets this
 * scene as its click listener, so clicks flow through MenuScene.onClick to the MenuListener with
 * the item's id.
 */
package de.seldania.sf3d.ui.jpct.view;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import de.seldania.sf3d.R;
import de.seldania.sf3d.app.GameActivity;
import de.seldania.sf3d.ui.jpct.font.Font;
import de.seldania.sf3d.ui.jpct.font.FontManager;
import de.seldania.sf3d.ui.jpct.util.TextBlitter;

public class GameMenuScene extends MenuScene {
  public static final int RESUME_MENU_ITEM = 0;
  public static final int RESTART_MENU_ITEM = 1;
  public static final int QUIT_MENU_ITEM = 2;

  private static final int MENU_SPACING = 10;

  private Texture background;

  public GameMenuScene(GameActivity context, MenuListener listener, int width,
      int height) {
    super(width, height, listener);
    init(context, width, height);
  }

  private void init(GameActivity context, int width, int height) {
    background = TextureManager.getInstance().getTexture("menuBackground");

    Font font = FontManager.getInstance().getFont(context,
        (int) (60.0 * context.getScaleX()));

    RGBColor menuColor = RGBColor.WHITE;
    RGBColor pressedColor = new RGBColor(83, 83, 83);

    // text items
    String resume = context.getString(R.string.resume_menu);
    String restart = context.getString(R.string.restart_menu);
    String quit = context.getString(R.string.quit_menu);
    // The block height is the three text heights plus two gaps; with heights of 50 each that is
    // 150 + 20 = 170.
    final int menuHeight = TextBlitter.getHeight(font, resume)
        + TextBlitter.getHeight(font, restart)
        + TextBlitter.getHeight(font, quit) + MENU_SPACING * 2;
    // Centring uses getHeight() rather than the height argument. On a scene 720 high the block
    // starts at (720 - 170) / 2 = 275, so the items sit at 275, 335 and 395.
    final int menuVStart = (getHeight() - menuHeight) / 2;

    int posY = menuVStart;
    addChild(new TextMenuItem(RESUME_MENU_ITEM, resume,
        (width - TextBlitter.getWidth(font, resume)) / 2, posY, font,
        menuColor, pressedColor, this));
    posY += TextBlitter.getHeight(font, resume) + MENU_SPACING;
    addChild(new TextMenuItem(RESTART_MENU_ITEM, restart,
        (width - TextBlitter.getWidth(font, restart)) / 2, posY, font,
        menuColor, pressedColor, this));
    posY += TextBlitter.getHeight(font, restart) + MENU_SPACING;
    addChild(new TextMenuItem(QUIT_MENU_ITEM, quit,
        (width - TextBlitter.getWidth(font, quit)) / 2, posY, font, menuColor,
        pressedColor, this));
  }

  @Override
  public void draw(FrameBuffer buffer) {
    if (visible) {
      // The background is blitted before the children so the items appear on top of it.
      buffer.blit(background, 0, 0, 0, 0, width, height, true);
      super.draw(buffer);
    }
  }
}
