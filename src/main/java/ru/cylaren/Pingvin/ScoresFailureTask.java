/*
 * Runnable run after a scores failure; it only asks the activity to restore avatar users.
 */
package ru.cylaren.Pingvin;

final class ScoresFailureTask implements Runnable {
	final FacebookScoresHandler handler;
	
	ScoresFailureTask(final FacebookScoresHandler handler) {
		this.handler = handler;
	}

	public final void run() {
		handler.activity.restoreAvatarUsers();
	}
}
