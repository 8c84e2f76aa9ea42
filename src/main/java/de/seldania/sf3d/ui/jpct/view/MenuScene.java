/*
 * Base for menu scenes that start hidden and, when an item is clicked, hide themselves and report
 * the item's id to an optional listener.
 */
package de.seldania.sf3d.ui.jpct.view;

public class MenuScene extends ViewGroup implements
    TextMenuItem.OnClickListener {
  public interface MenuListener {
    public void onMenuItemSelected(int id);
  }

  protected MenuListener listener;

  public MenuScene(int width, int height) {
    this(width, height, null);
  }

  public MenuScene(int width, int height, MenuListener listener) {
    super(width, height);
    this.listener = listener;
    setVisible(false);
  }

  public void setMenuListener(MenuListener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(TextMenuItem view) {
    // Hiding comes first, so a listener that shows the scene again leaves it visible.
    setVisible(false);
    if (listener != null) {
      listener.onMenuItemSelected(view.getId());
    }
  }
}
