package de.seldania.sf3d.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import de.seldania.sf3d.R;
import de.seldania.sf3d.model.Game;
import de.seldania.sf3d.ui.andengine.scene.BaseScene;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Drives the app in Robolectric the way a user does: the main looper stands in for time passing
 * (the engine ticks every 16 ms), touches go to the render view, and for the game screens it plays
 * the GL thread's part by calling the renderer.
 */
final class Driver {

	private Driver() {
	}

	/** Lets simulated time pass in 16 ms steps, giving background threads room, until done. */
	static void runUntil(BooleanSupplier done) {
		for (int i = 0; i < 4000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			sleep(1);
		}
		assertTrue("the app did not get there", done.getAsBoolean());
	}

	/** Waits for background work (the computer's move) without letting simulated time pass. */
	static void await(BooleanSupplier done) {
		for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(10);
		}
		assertTrue("the app did not get there", done.getAsBoolean());
	}

	static void pass(long millis) {
		for (long t = 0; t < millis; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the app to its main menu, with the random rating reminder off. */
	static ScoreFour3DActivity startMenu() {
		ScoreFour3DActivity activity = Robolectric.buildActivity(ScoreFour3DActivity.class).setup().get();
		activity.setShowRatingReminder(false);
		runUntil(() -> activity.getMainMenuScene() != null);
		waitForScene(activity, activity.getMainMenuScene());
		return activity;
	}

	static Scene top(ScoreFour3DActivity activity) {
		return activity.getEngine().getScene().getChildScene();
	}

	/** Runs until the scene is on top and done with its start animation. */
	static void waitForScene(final ScoreFour3DActivity activity, final BaseScene scene) {
		runUntil(() -> scene != null && top(activity) == scene && !scene.isAnimationRunning());
	}

	/** Comes back from the started activity and runs until the scene has slid in again. */
	static void comeBack(ScoreFour3DActivity activity, Intent started, BaseScene scene) {
		shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
		runUntil(scene::isAnimationRunning);
		waitForScene(activity, scene);
	}

	/** The child of the scene that shows the label: a button with that text, else the text. */
	static IEntity find(IEntity parent, String label) {
		IEntity text = null;
		for (int i = 0; i < parent.getChildCount(); i++) {
			IEntity child = parent.getChildByIndex(i);
			if (text == null && shows(child, label)) {
				text = child;
			}
			for (int j = 0; j < child.getChildCount(); j++) {
				if (shows(child.getChildByIndex(j), label)) {
					return child;
				}
			}
		}
		if (text == null) {
			throw new AssertionError("nothing shows " + label);
		}
		return text;
	}

	private static boolean shows(IEntity entity, String label) {
		return entity instanceof Text && label.equals(((Text) entity).getText().toString());
	}

	/** The first child of exactly that type, such as the bottom panel's back or Scoreloop button. */
	static IEntity child(IEntity parent, Class<?> type) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (parent.getChildByIndex(i).getClass() == type) {
				return parent.getChildByIndex(i);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	static IEntity find(ScoreFour3DActivity activity, int labelResId) {
		return find(top(activity), activity.getString(labelResId));
	}

	/** Taps the middle of the entity on the render view. */
	static void tap(ScoreFour3DActivity activity, IEntity entity) {
		Entity shown = (Entity) entity;
		tapAt(activity, shown.getSceneX() + shown.getWidth() / 2, shown.getSceneY() + shown.getHeight() / 2);
	}

	static void tap(ScoreFour3DActivity activity, int labelResId) {
		tap(activity, find(activity, labelResId));
	}

	static void tapAt(ScoreFour3DActivity activity, float sceneX, float sceneY) {
		View view = activity.findViewById(R.id.renderSurfaceView);
		float x = sceneX * view.getWidth() / 800f;
		float y = sceneY * view.getHeight() / 480f;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Runs until a dialog shows, and returns it. */
	static AlertDialog dialog() {
		runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** What a private part of the screen holds, such as the text a view shows. */
	static Object shown(Object owner, String fieldName) {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				java.lang.reflect.Field field = type.getDeclaredField(fieldName);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				// declared further up
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new AssertionError("no " + fieldName);
	}

	/** The text a jPCT view of the game screen shows, such as the winner's message. */
	static String text(Object scene, String textField) {
		return ((de.seldania.sf3d.ui.jpct.view.Text) shown(scene, textField)).getText();
	}

	/** Places beads as moves in turn, each {x, y, z}, before the game starts. */
	static Game prepared(Game game, int[]... moves) {
		for (int[] move : moves) {
			game.doSimulatedMove(game.getField(move[0], move[1], move[2]));
		}
		return game;
	}

	/** Opens a game screen on the given game and runs it until loading is done. */
	static <T extends GameActivity> T startGame(Class<T> type, Game game) {
		ScoreFour3DApplication.game = game;
		T activity = Robolectric.buildActivity(type).setup().get();
		activity.renderer.onSurfaceChanged(null, 800, 480);
		await(() -> !activity.loading);
		frame(activity);
		return activity;
	}

	static void frame(GameActivity activity) {
		activity.renderer.onDrawFrame(null);
	}

	/** Taps the column (x, z) of the board as shown on screen; a second passes first. */
	static void tapColumn(GameActivity activity, int x, int z) {
		pass(1100);
		frame(activity);
		int[] point = findColumn(activity, x, z);
		touch(activity, MotionEvent.ACTION_DOWN, point[0], point[1]);
		touch(activity, MotionEvent.ACTION_UP, point[0], point[1]);
		frame(activity);
	}

	/** A screen point over the column's handler, searched over the frame. */
	static int[] findColumn(GameActivity activity, int x, int z) {
		for (int py = 0; py < 480; py += 2) {
			for (int px = 0; px < 800; px += 2) {
				int[] field = activity.getField(px, py);
				if (field != null && field[0] == x && field[1] == z) {
					return new int[] { px, py };
				}
			}
		}
		throw new AssertionError("column " + x + "," + z + " is not on screen");
	}

	static void touch(GameActivity activity, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}
}
