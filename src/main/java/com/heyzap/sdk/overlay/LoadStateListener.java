/*
 * Reacts to controller state changes: LOADED schedules RevealRunnable on the UI thread of the
 * overlay's current Activity, and NONE marks the overlay as not visible.
 */
package com.heyzap.sdk.overlay;

import android.app.Activity;

final class LoadStateListener extends StateListener {
    final InterstitialOverlay owner;

    LoadStateListener(InterstitialOverlay interstitialOverlay, AdController ctrlr) {
        super(ctrlr);
        this.owner = interstitialOverlay;
    }

    @Override
    public final void onStateChanged(AdState newState) {
        if (newState == AdState.LOADED) {
            ((Activity) this.owner.context).runOnUiThread(new RevealRunnable(owner));
        }
        if (newState == AdState.NONE) {
            owner.visible = false;
        }
    }
}
