// Stand-in for Google Cloud Messaging's base intent service: no push message ever arrives.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
    protected GCMBaseIntentService() {
        super("GCMIntentService");
    }

    /**
     * Unlike the library's service, this never calls onMessage, onRegistered or onError.
     */
    @Override
    protected final void onHandleIntent(Intent intent) {
    }
}
