/* Stand-in for AndEngine's MethodNotSupportedException (no registry serves AndEngine): an unchecked exception. */
package org.andengine.util.exception;

public class MethodNotSupportedException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public MethodNotSupportedException() {
		super();
	}
}
