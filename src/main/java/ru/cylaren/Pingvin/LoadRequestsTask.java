/*
 * Rebuilds the activity's serverRequests array from the three request slots kept in default
 * preferences. A slot becomes a ProfileData only when type, fromId and fromName are all present;
 * otherwise its entry stays null. For each filled slot, it starts downloading the sender's avatar.
 * When the level overlay exists and the matching fish texture is already uploaded, it asks the
 * texture cache to load the avatar file into that texture.
 */
package ru.cylaren.Pingvin;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ru.cylaren.GameEngine.TextureEntry;

final class LoadRequestsTask implements Runnable {
    final PingvinActivity activity;

    LoadRequestsTask(PingvinActivity pingvinActivity) {
        this.activity = pingvinActivity;
    }

    @Override
    public final void run() {
        ProfileData[] profileDataArr = new ProfileData[3];
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.instance);

        for (int i = 0; i < 3; i++) {
            String string = defaultSharedPreferences.getString("AppRequests_type" + i, null);
            String string2 = defaultSharedPreferences.getString("AppRequests_fromId" + i, null);
            String string3 = defaultSharedPreferences.getString("AppRequests_fromName" + i, null);
            if (!(string == null || string2 == null || string3 == null)) {
                ProfileData profileData = new ProfileData();
                profileData.type = string;
                profileData.fromId = string2;
                profileData.fromName = string3;
                profileDataArr[i] = profileData;
                this.activity.downloadAvatar(string2);
                String avatarFile = PingvinActivity.avatarFileName(string2);
                if (this.activity.levelOverlay != null) {
                    // Slot i maps to fishTextures[i], and the texture of its first frame is the
                    // one updated.
                    TextureEntry entry = this.activity.gameEngine.assetLoader.frames[this.activity.levelOverlay.fishTextures[i].frameIndices[0]].texture;
                    if (entry.uploaded) {
                        this.activity.gameEngine.textureCache.requestUpdate(entry, avatarFile);
                    }
                }
            }
        }

        // Assigned once after the loop rather than filled in place, replacing the previous array
        // as a whole.
        this.activity.serverRequests = profileDataArr;
    }
}
