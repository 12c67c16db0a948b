package ru.cylaren.Pingvin;

final class FacebookLoginCallback implements BooleanCallback {
	final PingvinActivity activity;

	FacebookLoginCallback(final PingvinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(final boolean success) {
		// A failed login changes nothing.
		if (!success) {
			return;
		}

		Engine.logError("Level_" + activity.gameState.getLevelId(), "Facebook", "Login");

		// Bit 1 of the reward flags makes the login inventory grant a one-time reward.
		if ((LevelManager.rewards.flags & 1) == 0) {
			activity.gameState.inventory.add(15, 15);
			LevelManager.rewards.setFlags(LevelManager.rewards.flags | 1);
		}

		// The overlay may be absent. It is updated only when present.
		if (activity.levelOverlay != null) {
			activity.levelOverlay.setFacebookLoggedIn(true);
		}
	}
}
