/*
 * Click handler for the corner image: it starts the overlay's animated hide, then prepares and
 * starts the install flow with the overlay's controller.
 */
package com.heyzap.sdk.overlay;

import android.view.View;

final class CornerClickListener implements View.OnClickListener {
    final InterstitialOverlay owner;

    CornerClickListener(InterstitialOverlay interstitialOverlay) {
        this.owner = interstitialOverlay;
    }

    @Override
    public final void onClick(View v) {
        owner.hide();
        InstallHelper.prepare();
        InstallHelper.start(owner.controller);
    }
}
