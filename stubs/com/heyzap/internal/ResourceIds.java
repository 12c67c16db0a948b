// Stand-in for the Heyzap SDK's internal ResourceIds: looks resource ids up by name in the app's
// package (the context is the one the first ClickableToast was built with).
package com.heyzap.internal;

import android.content.Context;

public final class ResourceIds {
    static Context context;

    public static int lookup(String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
