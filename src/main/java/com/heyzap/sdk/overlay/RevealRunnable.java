/*
 * Reveals a freshly loaded ad on the UI thread. It reapplies size, buttons, padding, touch
 * listener and background from the controller's current settings, then grows and fades the ad
 * wrapper in while loading the ad's HTML into the web view.
 */
package com.heyzap.sdk.overlay;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

final class RevealRunnable implements Runnable {
    final InterstitialOverlay owner;

    RevealRunnable(InterstitialOverlay interstitialOverlay) {
        this.owner = interstitialOverlay;
    }

    @Override
    public final void run() {
        AnimationSet as = new AnimationSet(true);
        Animation a1 = new AlphaAnimation(0f, 1f);
        a1.setDuration(200);
        as.addAnimation(a1);
        // The scale runs 300 ms against the 200 ms fade, growing from the wrapper's center with
        // acceleration.
        Animation a2 = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a2.setDuration(300);
        a2.setInterpolator(new AccelerateInterpolator());
        as.addAnimation(a2);

        // These repeat the constructor's setup so that settings read from the controller now apply
        // to the loaded ad.
        owner.sizeAdLayout(owner.context);
        owner.updateCloseButton();
        owner.updateCornerButton();
        owner.updatePadding(owner.context);
        owner.bindTouchListener();
        owner.updateBackground();
        owner.adWrapper.startAnimation(as);

        // The web view is loaded as the reveal animation starts.
        owner.webView.loadDataWithBaseURL(null, owner.controller.getHtml(), "text/html", "utf-8", null);


        // Marked visible only after the HTML is set, matching the constructor's already-loaded
        // path.
        owner.visible = true;
        owner.webView.setVisibility(View.VISIBLE);
    }
}
