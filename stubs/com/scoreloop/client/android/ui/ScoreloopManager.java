/* Stand-in for the Scoreloop SDK's manager (no registry serves it): no server and no accounts; */
/* terms, the last score and awards are kept in memory. */
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.scoreloop.client.android.core.model.Continuation;

import java.util.HashMap;
import java.util.Map;

public class ScoreloopManager {

	private boolean allowToAskUserToAcceptTermsOfService;
	private boolean termsOfServiceAccepted;
	private boolean achievementsLoaded;
	private Double score;
	private OnScoreSubmitObserver onScoreSubmitObserver;
	private final Map<String, Integer> awards = new HashMap<String, Integer>();

	public void setAllowToAskUserToAcceptTermsOfService(boolean allow) {
		allowToAskUserToAcceptTermsOfService = allow;
	}

	/**
	 * Answers true at once once the terms were accepted; otherwise asks with an Accept/Decline
	 * dialog when asking is allowed, else answers false.
	 */
	public void askUserToAcceptTermsOfService(Activity activity, final Continuation<Boolean> continuation) {
		if (termsOfServiceAccepted) {
			continuation.withValue(true, null);
		} else if (!allowToAskUserToAcceptTermsOfService) {
			continuation.withValue(false, null);
		} else {
			new AlertDialog.Builder(activity)
				.setTitle("Scoreloop")
				.setMessage("Accept the Scoreloop terms of service?")
				.setCancelable(false)
				.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						termsOfServiceAccepted = true;
						continuation.withValue(true, null);
					}
				})
				.setNegativeButton("Decline", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						continuation.withValue(false, null);
					}
				})
				.show();
		}
	}

	public void loadAchievements(Continuation<Boolean> continuation) {
		achievementsLoaded = true;
		if (continuation != null) {
			continuation.withValue(true, null);
		}
	}

	public boolean hasLoadedAchievements() {
		return achievementsLoaded;
	}

	public void achieveAward(String awardId, boolean showToast, boolean submitNow) {
		awards.put(awardId, 1);
	}

	public void incrementAward(String awardId, boolean showToast, boolean submitNow) {
		awards.put(awardId, getAward(awardId) + 1);
	}

	/**
	 * How often the award was incremented, 1 once achieved, 0 if never touched.
	 */
	public int getAward(String awardId) {
		Integer count = awards.get(awardId);
		return count == null ? 0 : count;
	}

	public void setOnScoreSubmitObserver(OnScoreSubmitObserver observer) {
		onScoreSubmitObserver = observer;
	}

	public void onGamePlayEnded(Double score, Integer mode) {
		this.score = score;
		if (onScoreSubmitObserver != null) {
			onScoreSubmitObserver.onScoreSubmit(OnScoreSubmitObserver.STATUS_SUCCESS_SCORE, null);
		}
	}

	/**
	 * The last score handed to onGamePlayEnded, or null.
	 */
	public Double getScore() {
		return score;
	}

	/**
	 * Scores are kept locally only, so there is nothing left to send.
	 */
	public void submitLocalScores(Continuation<Integer> continuation) {
		if (continuation != null) {
			continuation.withValue(0, null);
		}
	}
}
