/* Stand-in for AndEngine's Debug (no registry serves AndEngine): writes to the Android log. */
package org.andengine.util.debug;

import android.util.Log;

public final class Debug {

	private static final String TAG = "AndEngine";

	private Debug() {
	}

	public static void w(final String message) {
		Log.w(TAG, message);
	}

	public static void e(final Throwable throwable) {
		Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
	}
}
