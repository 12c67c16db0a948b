// Stand-in for the Heyzap SDK's install flow: there is no Heyzap app to install here, so nothing
// happens.
package com.heyzap.sdk.overlay;

public final class InstallHelper {
    public static void prepare() {
    }

    public static void start(AdController controller) {
    }
}
