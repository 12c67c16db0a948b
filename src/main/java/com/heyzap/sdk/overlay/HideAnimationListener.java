/*
 * Animation listener that ignores the start and repeat events and calls
 * InterstitialOverlay.finishHide with its owner when the animation ends. The window is therefore
 * only removed after the hide animation has fully run.
 */
package com.heyzap.sdk.overlay;

import android.view.animation.Animation;

/**
 * Removes the overlay's window once its hide animation has ended.
 */
final class HideAnimationListener implements Animation.AnimationListener {
    final InterstitialOverlay owner;

    HideAnimationListener(InterstitialOverlay interstitialOverlay) {
        this.owner = interstitialOverlay;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        InterstitialOverlay.finishHide(owner);
    }
}
