// Stand-in for the legacy AdMob SDK (com.google.ads): a banner view that shows no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public final class AdView extends View {
    public AdView(Activity activity, AdSize size, String publisherId) {
        super(activity);
    }

    // Without an ad the banner takes no room.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /**
     * No setAdListener exists here, so no AdListener is ever called.
     */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
