/*
 * WebView subclass that only stores the overlay it belongs to, so code holding the view can reach
 * that overlay.
 */
package com.heyzap.sdk.overlay;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view that shows the ad html inside the overlay.
 */
final class AdWebView extends WebView {
    final InterstitialOverlay owner;

    AdWebView(InterstitialOverlay interstitialOverlay, Context context) {
        super(context);
        this.owner = interstitialOverlay;
    }
}
