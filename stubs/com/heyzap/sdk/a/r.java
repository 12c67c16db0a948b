// Stand-in for the Heyzap ad SDK's interstitial entry (obfuscated name): shows no ad.
package com.heyzap.sdk.a;

import android.content.Context;

public final class r {
    public static void b(Context context) {
    }
}
