/* Stand-in for jPCT-AE's MemoryHelper (no registry serves jPCT-AE): nothing to compact without GL
 * buffers. */
package com.threed.jpct.util;

public class MemoryHelper {
	private MemoryHelper() {
	}

	public static void compact() {
	}
}
