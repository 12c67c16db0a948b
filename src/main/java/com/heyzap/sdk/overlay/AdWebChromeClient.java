/*
 * Forwards console messages written by the ad page's JavaScript to the SDK logger, together with
 * their line number and source id.
 */
package com.heyzap.sdk.overlay;

import android.webkit.WebChromeClient;

import com.heyzap.internal.Logger;

final class AdWebChromeClient extends WebChromeClient {
    final InterstitialOverlay owner;

    AdWebChromeClient(InterstitialOverlay interstitialOverlay) {
        this.owner = interstitialOverlay;
    }

    @Override
    public final void onConsoleMessage(String message, int lineNumber, String sourceID) {
        Logger.log("bbb console message", message, lineNumber, sourceID);
    }
}
