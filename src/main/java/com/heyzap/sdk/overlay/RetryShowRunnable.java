/*
 * Runnable that calls show on its overlay again unless the overlay's controller is in the NONE
 * state. Each run checks the state afresh.
 */
package com.heyzap.sdk.overlay;

/**
 * Tries the show again after a fetch. A controller that found no ad (NONE) ends the retries.
 */
final class RetryShowRunnable implements Runnable {
    final InterstitialOverlay owner;

    RetryShowRunnable(InterstitialOverlay interstitialOverlay) {
        this.owner = interstitialOverlay;
    }

    @Override
    public final void run() {
        if (owner.controller.getState() != AdState.NONE) {
            owner.show();
        }
    }
}
