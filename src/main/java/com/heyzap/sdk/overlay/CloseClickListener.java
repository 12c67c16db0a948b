/*
 * Click handler for the close button wrapper; a click only starts the overlay's animated hide, and
 * records no ad click.
 */
package com.heyzap.sdk.overlay;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final InterstitialOverlay owner;

    CloseClickListener(InterstitialOverlay interstitialOverlay) {
        this.owner = interstitialOverlay;
    }

    @Override
    public final void onClick(View v) {
        this.owner.hide();
    }
}
