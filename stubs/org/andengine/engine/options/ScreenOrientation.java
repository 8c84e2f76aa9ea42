/* Stand-in for AndEngine's ScreenOrientation (no registry serves AndEngine): the orientations the project names. */
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_FIXED,
	LANDSCAPE_SENSOR
}
