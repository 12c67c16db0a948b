// Stand-in for the Mobclix ad SDK (obfuscated method names): a banner view that shows no ad.
package com.mobclix.android.sdk;

import android.content.Context;
import android.view.View;

public class MobclixAdView extends View {
    public MobclixAdView(Context context) {
        super(context);
    }

    // Without an ad the banner takes no room.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void l() {
    }

    public void n() {
    }
}
