// Stand-in for the Heyzap SDK's internal DisplayHelper: ad box and frame sizes in pixels.
package com.heyzap.internal;

import android.content.Context;

public final class DisplayHelper {
    public static int getMaxAdSize(Context context) {
        return dpToPx(context, 480);
    }

    public static int getFramePadding(Context context) {
        return dpToPx(context, 8);
    }

    private static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
