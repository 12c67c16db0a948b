/*
 * Runnable that detaches the ad banner through the activity's tracker, and does nothing while the
 * tracker is null.
 */
package ru.cylaren.Pingvin;

import android.view.ViewGroup;

final class ClearAdTask implements Runnable {
    final PingvinActivity activity;

    ClearAdTask(PingvinActivity pingvinActivity) {
        this.activity = pingvinActivity;
    }

    @Override
    public final void run() {
        if (this.activity.tracker != null) {
            AdManager adTracker = this.activity.tracker;
            ViewGroup group = this.activity.bannerContainer;
            adTracker.detachBanner();
        }
    }
}
