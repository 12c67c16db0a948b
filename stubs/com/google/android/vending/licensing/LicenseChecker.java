// Stand-in for Google's licence verification library (LVL): there is no licence server here, so
// every check is refused (dontAllow with the not-licensed reason).
package com.google.android.vending.licensing;

import android.content.Context;

public final class LicenseChecker {
    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
    }

    /**
     * Answers at once on the caller's thread, while LVL answers later from its own thread.
     */
    public void checkAccess(LicenseCheckerCallback callback) {
        callback.dontAllow(Policy.NOT_LICENSED);
    }

    public void onDestroy() {
    }
}
