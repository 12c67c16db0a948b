// Stand-in for Google Analytics v2 (Tracker): records nothing.
package com.google.analytics.tracking.android;

public final class Tracker {
    public void sendEvent(String category, String action, String label, Long value) {
    }

    public void sendView(String screen) {
    }
}
