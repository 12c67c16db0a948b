/*
 * A Runnable that starts a view intent for a fixed web address through the activity of the
 * FishMenu it was built with. Starting an activity needs the UI thread, so it is run there rather
 * than on the engine thread.
 */
package ru.cylaren.Pingvin;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens the game's Facebook page in a viewer app.
 */
final class FollowRunnable implements Runnable {
    final FishMenu fishMenu;

    FollowRunnable(FishMenu param) {
        this.fishMenu = param;
    }

    @Override
    public final void run() {
        // A URL that no app can handle throws ActivityNotFoundException.
        this.fishMenu.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/YOUR_FACEBOOK_PAGE_ID")));
    }
}
