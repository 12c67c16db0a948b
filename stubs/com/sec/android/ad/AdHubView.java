// Stand-in for the Samsung AdHub ad SDK: a banner view that shows no ad.
package com.sec.android.ad;

import android.content.Context;
import android.view.View;

import com.sec.android.ad.info.AdSize;

public final class AdHubView extends View {
    public AdHubView(Context context, String inventoryId, AdSize size) {
        super(context);
    }

    // Without an ad the banner takes no room.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void startAd() {
    }
}
