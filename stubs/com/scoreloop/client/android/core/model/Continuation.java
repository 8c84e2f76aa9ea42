/* Stand-in for the Scoreloop SDK (no registry serves it): receives the answer of a request. */
package com.scoreloop.client.android.core.model;

public interface Continuation<T> {

	void withValue(T value, Exception error);
}
