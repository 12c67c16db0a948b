/*
 * Runnable that passes the parsed score-to-entry map to the activity, then restores avatar users,
 * on the thread that runs it.
 */
package ru.cylaren.Pingvin;

import android.util.SparseArray;

final class ScoresUpdater implements Runnable {
	final FacebookScoresHandler handler;

	ScoresUpdater(final FacebookScoresHandler handler, final SparseArray scores) {
		this.handler = handler;
		this.scores = scores;
	}

	private final SparseArray	scores;

	public final void run() {
		handler.activity.updateFriendScores(scores);
		handler.activity.restoreAvatarUsers();
	}
}
