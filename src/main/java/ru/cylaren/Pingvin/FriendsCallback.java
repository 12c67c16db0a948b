/*
 * Handles the current user's profile reply by storing id and name in avatarState. If an id is
 * known it requests invites; otherwise it starts RetryMeTask on a new thread. Either way
 * avatarLoading is cleared.
 */
package ru.cylaren.Pingvin;

import org.json.JSONObject;

final class FriendsCallback implements JsonCallback {
    final PingvinActivity activity;

    FriendsCallback(PingvinActivity pingvinActivity) {
        this.activity = pingvinActivity;
    }

    @Override
    public final void onResult(JSONObject jSONObject) {
        // A missing id or name throws and is swallowed; an id read before the name failed still
        // counts as known.
        try {
            this.activity.avatarState.id = jSONObject.getString("id");
            this.activity.avatarState.name = jSONObject.getString("name");
        } catch (Exception e) {
        }

        if (this.activity.avatarState.id != null) {
            this.activity.requestFacebookInvites();
        } else {
            new Thread(new RetryMeTask(this)).start();
        }

        this.activity.avatarLoading = false;
    }
}
