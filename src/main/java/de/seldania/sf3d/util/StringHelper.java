package de.seldania.sf3d.util;

public final class StringHelper {

	private StringHelper() {
	}

	/**
	 * True for null and for the empty string.
	 */
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
