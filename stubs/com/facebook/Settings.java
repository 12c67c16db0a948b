// Stand-in for the Facebook SDK 3.x (Settings): there is no server to tell of the install.
package com.facebook;

import android.content.Context;

public final class Settings {
    public static void publishInstallAsync(Context context, String applicationId) {
    }
}
