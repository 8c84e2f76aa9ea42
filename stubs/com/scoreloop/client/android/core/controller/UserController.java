/* Stand-in for the Scoreloop SDK (no registry serves it): with no server there is no account, */
/* so loading the user always fails. */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.User;

public class UserController extends RequestController {

	public UserController(RequestControllerObserver observer) {
		super(observer);
	}

	public void loadUser() {
		observer.requestControllerDidFail(this, new IllegalStateException("no Scoreloop account"));
	}

	public User getUser() {
		return null;
	}
}
