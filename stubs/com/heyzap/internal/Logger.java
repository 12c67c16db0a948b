// Stand-in for the Heyzap SDK's internal Logger: writes its arguments to the Android log.
package com.heyzap.internal;

import android.util.Log;

import java.util.Arrays;

public final class Logger {
    public static void log(Object... values) {
        Log.d("Heyzap", Arrays.toString(values));
    }
}
