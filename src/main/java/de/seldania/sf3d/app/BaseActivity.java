/*
 * Base for the game's activities: it locks the screen to landscape, keeps the display on with a
 * 32-bit RGBA window format, and turns off window open and close animations. Subclasses get these
 * settings by calling through to onCreate.
 */
package de.seldania.sf3d.app;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.WindowManager;

import org.andengine.engine.options.ScreenOrientation;
import org.andengine.util.debug.Debug;
import org.andengine.util.system.SystemUtils;

public abstract class BaseActivity extends Activity {

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);

		// Sensor landscape lets the device flip between both landscape sides; older releases get
		// one fixed landscape side instead.
		if (SystemUtils.SDK_VERSION_GINGERBREAD_OR_LATER) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			Debug.w(ScreenOrientation.class.getSimpleName() + "." + ScreenOrientation.LANDSCAPE_SENSOR + " is not supported on this device. Falling back to " + ScreenOrientation.class.getSimpleName() + "." + ScreenOrientation.LANDSCAPE_FIXED);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().setWindowAnimations(0);
	}

	@Override
	public void finish() {
		super.finish();
		// Zero for both animation resources makes the activity vanish without an exit transition.
		overridePendingTransition(0, 0);
	}
}
