/*
 * Runs one show request on the UI thread: it makes sure the overlay exists, tags it and attaches
 * the calling context, then reports failure to the controller when offline, or calls show.
 */
package com.heyzap.sdk.overlay;

import android.content.Context;

import com.heyzap.internal.ConnectivityHelper;

final class ShowAdRunnable implements Runnable {
    private final Context context;
    private final String tag;

    ShowAdRunnable(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    @Override
    public final void run() {
        if(InterstitialOverlay.instance == null){
            InterstitialOverlay.initialize(this.context);
        }
        InterstitialOverlay.instance.setTag(this.tag);
        // Attaching before show lets show read metrics from this Activity.
        InterstitialOverlay.instance.attachContext(this.context);
        if(!ConnectivityHelper.isConnected(context)){
            InterstitialOverlay.instance.controller.onFailure();
        } else {
            InterstitialOverlay.instance.show();
        }
    }
}
