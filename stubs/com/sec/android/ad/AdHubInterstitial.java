// Stand-in for the Samsung AdHub ad SDK: an interstitial that shows no ad.
package com.sec.android.ad;

import android.content.Context;

public final class AdHubInterstitial {
    public AdHubInterstitial(Context context, String inventoryId) {
    }

    public void startAd() {
    }
}
