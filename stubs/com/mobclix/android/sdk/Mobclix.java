// Stand-in for the Mobclix ad SDK (obfuscated method names): start-up does nothing.
package com.mobclix.android.sdk;

import android.app.Activity;

public final class Mobclix {
    public static void a(Activity activity) {
    }
}
