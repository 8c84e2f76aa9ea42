/* Stand-in for AndEngine's SystemUtils (no registry serves AndEngine): platform version checks. */
package org.andengine.util.system;

import android.os.Build;

public final class SystemUtils {

	public static final boolean SDK_VERSION_GINGERBREAD_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;

	private SystemUtils() {
	}
}
