/* Stand-in for AndEngine's AutoWrap (no registry serves AndEngine): whether a text wraps at its wrap width. */
package org.andengine.entity.text;

public enum AutoWrap {
	NONE,
	WORDS
}
