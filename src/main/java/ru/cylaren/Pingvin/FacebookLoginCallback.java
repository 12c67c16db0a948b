/*
 * On a successful Facebook login, marks the activity logged in, logs the event with the current
 * level and grants a one-time reward. It then requests the profile and friend scores and refreshes
 * achievements.
 */
package ru.cylaren.Pingvin;

final class FacebookLoginCallback implements BooleanCallback {
	final PingvinActivity activity;

	FacebookLoginCallback(final PingvinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(final boolean success) {
		if (!success) {
			return;
		}
		activity.loggedIn = true;

		Engine.logError("Level_" + activity.gameState.getLevelId(), "Facebook", "Login");

		// Bit 0 of rewards records that the login reward was granted.
		if ((LevelManager.rewards.intValue & 1) == 0) {
			activity.gameState.inventory.addItem(15, 15);
			LevelManager.rewards.setIntValue(LevelManager.rewards.intValue | 1);
		}

		// The own profile, then the friends' scores.
		FacebookHelper.requestMe(new FriendsCallback(activity));
		FacebookHelper.requestScores(new FacebookScoresHandler(activity));

		if (activity.levelOverlay != null) {
			activity.levelOverlay.updateAchievements(true);
		}
	}
}
