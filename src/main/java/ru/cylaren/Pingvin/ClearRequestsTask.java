/*
 * Runnable that empties the three stored request slots, fetches app requests again through
 * RequestsParser, then clears the activity's requestingServer flag and calls fetchServerRequests.
 */
package ru.cylaren.Pingvin;

import android.content.SharedPreferences;

final class ClearRequestsTask implements Runnable {
    private final SharedPreferences prefs;
    final PingvinActivity activity;

    ClearRequestsTask(PingvinActivity activity2, SharedPreferences sharedPreferences) {
        this.activity = activity2;
        this.prefs = sharedPreferences;
    }

    @Override
    public final void run() {
        SharedPreferences.Editor editor = this.prefs.edit();

        for (int i = 0; i < 3; i++) {
            // Removing only the type key is enough, because LoadRequestsTask skips a slot unless
            // type, fromId and fromName are all present.
            editor.remove("AppRequests_type" + i);
        }

        // Committed synchronously before the fetch is started.
        editor.commit();
        FacebookHelper.requestAppRequests(new RequestsParser(this, this.prefs));

        this.activity.requestingServer = false;
        this.activity.fetchServerRequests();
    }
}
