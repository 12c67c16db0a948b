// Stand-in for the Inneractive ad SDK: a banner view that shows no ad; interstitials report failure.
package com.inneractive.api.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class InneractiveAd extends View {
    public enum IaAdType {
        Banner
    }

    public enum IaAdAlignment {
        CENTER_LEFT
    }

    public InneractiveAd(Context context, String appId, IaAdType type, int reloadSeconds) {
        super(context);
    }

    // Without an ad the banner takes no room.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setOptionalAdHeight(int height) {
    }

    public void setOptionalAdWidth(int width) {
    }

    public void setAdAlignment(IaAdAlignment alignment) {
    }

    public void cleanUp() {
    }

    public static boolean displayInterstitialAd(Context context, ViewGroup layout, String appId, InneractiveAdListener listener) {
        if (listener != null) {
            listener.onIaAdFailed();
        }
        return false;
    }
}
