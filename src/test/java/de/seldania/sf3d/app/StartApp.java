package de.seldania.sf3d.app;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, its host here: `mvn -q test -Dtest=StartApp`. It runs until the
 * main menu has slid in and prints the scene on top and the labels of its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		ScoreFour3DActivity activity = Driver.startMenu();
		Scene scene = Driver.top(activity);

		System.out.println("Scene on top: " + scene.getClass().getSimpleName());
		for (int i = 0; i < scene.getChildCount(); i++) {
			IEntity child = scene.getChildByIndex(i);
			for (int j = 0; child instanceof ButtonSprite && j < child.getChildCount(); j++) {
				if (child.getChildByIndex(j) instanceof Text) {
					System.out.println("  [" + ((Text) child.getChildByIndex(j)).getText() + "]");
				}
			}
		}
	}
}
