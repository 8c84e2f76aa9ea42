/* Stand-in for the Scoreloop SDK (no registry serves it): holds the one manager of the app. */
package com.scoreloop.client.android.ui;

import android.content.Context;

public final class ScoreloopManagerSingleton {

	private static ScoreloopManager manager;

	private ScoreloopManagerSingleton() {
	}

	public static void init(Context context, String gameSecret) {
		manager = new ScoreloopManager();
	}

	public static ScoreloopManager get() {
		if (manager == null) {
			throw new IllegalStateException("ScoreloopManagerSingleton.init must be called first");
		}
		return manager;
	}

	public static void destroy() {
		manager = null;
	}
}
