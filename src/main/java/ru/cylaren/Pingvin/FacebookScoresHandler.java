/*
 * Parses a Facebook scores response into friend entries and hands them to the activity on a new
 * thread; any parsing error logs and runs the failure task on a new thread instead.
 */
package ru.cylaren.Pingvin;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

final class FacebookScoresHandler implements JsonCallback {
	final PingvinActivity activity;

	FacebookScoresHandler(final PingvinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(final JSONObject json) {
		try {
			JSONArray array = json.getJSONArray("data");
			SparseArray<ScoreEntry2> scores = new SparseArray<ScoreEntry2>();
	
			for (int i = 0; i < array.length(); ++i) {
				JSONObject scoreItem = array.getJSONObject(i);
	
				// Only entries whose application id equals the app's own id string are kept.
				if (!"YOUR_FACEBOOK_APP_ID".equals(scoreItem.getJSONObject("application").getString("id"))) {
					continue;
				}
	
				JSONObject userItem = scoreItem.getJSONObject("user");
				String id = userItem.getString("id");
				int score = scoreItem.getInt("score");
				String name = userItem.getString("name");
	
				if (!id.equals(activity.avatarState.id)) {
					ScoreEntry2 entry = new ScoreEntry2();
					entry.userName = name;
					entry.userId = id;
					// Keyed by score, so of two friends with the same score only the later one
					// remains; the player's own entry is never added.
					scores.put(score, entry);
				}
			}
			new Thread(new ScoresUpdater(this, scores)).start();
		} catch (Exception e) {
			Engine.logError("Error", "facebook get scores", e.getMessage());
			new Thread(new ScoresFailureTask(this)).start();
		}
	}
}
