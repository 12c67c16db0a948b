/*
 * Runnable that shows an interstitial ad for the given placement through the activity's tracker.
 * It then logs a showFullAd analytics event tagged with initialLayoutIndex. With no tracker, it
 * does neither.
 */
package ru.cylaren.Pingvin;

final class ShowFullAdTask implements Runnable {
    final PingvinActivity activity;
    private final String placement;

    ShowFullAdTask(PingvinActivity pingvinActivity, String str) {
        this.activity = pingvinActivity;
        this.placement = str;
    }

    @Override
    public final void run() {
        if (this.activity.tracker != null) {
            this.activity.tracker.showInterstitial(this.activity.bannerContainer, this.placement);
            Engine.logAnalyticsEvent("showFullAd", Integer.toString(this.activity.initialLayoutIndex));
        }
    }
}
