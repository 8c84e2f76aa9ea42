/* Stand-in for AndEngine's HorizontalAlign (no registry serves AndEngine): how a text's lines align. */
package org.andengine.util;

public enum HorizontalAlign {
	LEFT,
	CENTER,
	RIGHT
}
