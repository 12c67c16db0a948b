/*
 * Runnable that attaches the ad banner to the activity's banner container, and is skipped while no
 * tracker exists.
 */
package ru.cylaren.Pingvin;

final class RefreshAdTask implements Runnable {
    final PingvinActivity activity;

    RefreshAdTask(PingvinActivity pingvinActivity) {
        this.activity = pingvinActivity;
    }

    @Override
    public final void run() {
        if (this.activity.tracker != null) {
            this.activity.tracker.attachBanner(this.activity.bannerContainer);
        }
    }
}
