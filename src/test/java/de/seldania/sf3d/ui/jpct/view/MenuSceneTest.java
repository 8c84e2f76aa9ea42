/*
 * Checks in Robolectric that a MenuScene reports an item only when a press and release both land
 * on it, that selecting hides the menu, and that touches passed through an enclosing ViewGroup
 * still reach the item.
 */
package de.seldania.sf3d.ui.jpct.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.threed.jpct.RGBColor;

import de.seldania.sf3d.ui.jpct.font.FontManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuSceneTest {

	private static void touch(ViewGroup group, int action, float x, float y) {
		group.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void anItemIsSelectedOnlyWhenPressedAndReleasedInside() {
		final List<Integer> selected = new ArrayList<Integer>();
		MenuScene menu = new MenuScene(800, 480, new MenuScene.MenuListener() {
			public void onMenuItemSelected(int id) {
				selected.add(id);
			}
		});
		menu.addChild(new TextMenuItem(7, "Resume", 100, 100,
				FontManager.getInstance().getFont(RuntimeEnvironment.getApplication(), 30), RGBColor.WHITE,
				RGBColor.RED, menu));
		menu.setVisible(true);

		touch(menu, MotionEvent.ACTION_DOWN, 110, 110);
		// The cancel ends the press, so the following up alone must select nothing.
		touch(menu, MotionEvent.ACTION_CANCEL, 110, 110);
		touch(menu, MotionEvent.ACTION_UP, 110, 110);
		touch(menu, MotionEvent.ACTION_DOWN, 110, 110);
		// A release at (600, 400), far from the item placed at (100, 100), must not select either.
		touch(menu, MotionEvent.ACTION_UP, 600, 400);
		assertTrue(selected.isEmpty());

		touch(menu, MotionEvent.ACTION_DOWN, 110, 110);
		touch(menu, MotionEvent.ACTION_UP, 110, 110);
		assertEquals(1, selected.size());
		assertEquals(7, (int) selected.get(0));
		assertFalse(menu.isVisible());

		// in a group placed at (200, 100) the item lies 200 px further right and 100 px lower
		ViewGroup panel = new ViewGroup(200, 100, 600, 380) {
		};
		panel.addChild(menu);
		// Selecting hid the menu, so it is shown again before the second round.
		menu.setVisible(true);
		// Minus the panel's (200, 100) offset this is (110, 110), the point that selected before.
		touch(panel, MotionEvent.ACTION_DOWN, 310, 210);
		touch(panel, MotionEvent.ACTION_UP, 310, 210);
		assertEquals(2, selected.size());
	}
}
