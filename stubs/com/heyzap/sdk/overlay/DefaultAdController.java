// Stand-in for the Heyzap SDK's default ad controller (see AdController).
package com.heyzap.sdk.overlay;

import android.content.Context;

public final class DefaultAdController extends AdController {
    public DefaultAdController(Context context, AdOptions options) {
    }
}
