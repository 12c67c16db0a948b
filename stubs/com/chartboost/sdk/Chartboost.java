// Stand-in for the Chartboost ad SDK: caches no interstitial and shows none.
package com.chartboost.sdk;

public final class Chartboost {
    private static final Chartboost instance = new Chartboost();

    public static Chartboost sharedChartboost() {
        return instance;
    }

    public void cacheInterstitial(String location) {
    }

    public boolean hasCachedInterstitial(String location) {
        return false;
    }

    public void showInterstitial(String location) {
    }
}
