// Stand-in for the Mobclix ad SDK: the banner size the code uses; shows no ad.
package com.mobclix.android.sdk;

import android.app.Activity;

public final class MobclixMMABannerXLAdView extends MobclixAdView {
    public MobclixMMABannerXLAdView(Activity activity) {
        super(activity);
    }
}
