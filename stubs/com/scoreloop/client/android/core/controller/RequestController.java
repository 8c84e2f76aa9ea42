/* Stand-in for the Scoreloop SDK (no registry serves it): a request with an observer. */
package com.scoreloop.client.android.core.controller;

public abstract class RequestController {

	protected final RequestControllerObserver observer;

	protected RequestController(RequestControllerObserver observer) {
		this.observer = observer;
	}
}
