// Stand-in for Google Analytics v2 (EasyTracker): records nothing.
package com.google.analytics.tracking.android;

import android.content.Context;

public final class EasyTracker {
    private static final EasyTracker instance = new EasyTracker();
    private static final Tracker tracker = new Tracker();

    public static EasyTracker getInstance() {
        return instance;
    }

    public static Tracker getTracker() {
        return tracker;
    }

    /**
     * Ignores the context, unlike the Google Analytics v2 EasyTracker, which takes its settings
     * from it.
     */
    public void setContext(Context context) {
    }
}
