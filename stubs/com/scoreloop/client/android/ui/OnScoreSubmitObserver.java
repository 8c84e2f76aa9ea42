/* Stand-in for the Scoreloop SDK (no registry serves it): told when a score was handed in. */
package com.scoreloop.client.android.ui;

public interface OnScoreSubmitObserver {

	int STATUS_SUCCESS_SCORE = 1;

	void onScoreSubmit(int status, Exception error);
}
