// Stand-in for the Mobclix ad SDK (obfuscated method names): a full-screen ad that never becomes
// ready.
package com.mobclix.android.sdk;

import android.app.Activity;

public final class MobclixFullScreenAdView {
    public MobclixFullScreenAdView(Activity activity) {
    }

    public boolean a() {
        return false;
    }

    public void c() {
    }

    public void d() {
    }
}
