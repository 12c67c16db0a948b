// Stand-in for the Greystripe ad SDK: a full-screen ad that never becomes ready.
package com.greystripe.sdk;

import android.content.Context;

public final class GSFullscreenAd {
    public GSFullscreenAd(Context context, String appId) {
    }

    public void fetch() {
    }

    public boolean isAdReady() {
        return false;
    }

    public void display() {
    }
}
