// Stand-in for the legacy AdMob SDK (com.google.ads): an interstitial ad (named only; none is made).
package com.google.ads;

/**
 * Has no members, unlike the SDK's class, which loads and shows through loadAd, isReady and show.
 */
public class InterstitialAd implements Ad {
}
