/*
 * Turns a press on the ad web view into an ad click that also dismisses the overlay, unless the
 * controller has clicks locked.
 */
package com.heyzap.sdk.overlay;

import android.view.MotionEvent;
import android.view.View;

final class AdTouchListener implements View.OnTouchListener {
    final InterstitialOverlay owner;

    AdTouchListener(InterstitialOverlay interstitialOverlay) {
        this.owner = interstitialOverlay;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // When locked, returning false leaves the touch to the web view; when unlocked, every
        // event is consumed but only ACTION_DOWN acts.
        if (!owner.controller.isClickLocked()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                owner.controller.click(false);
                owner.hide();
            }
            return true;
        }
        return false;
    }
}
