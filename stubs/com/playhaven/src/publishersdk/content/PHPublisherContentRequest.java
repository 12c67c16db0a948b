// Stand-in for the PlayHaven ad SDK: a content request that brings no ad.
package com.playhaven.src.publishersdk.content;

import android.app.Activity;

public final class PHPublisherContentRequest {
    public PHPublisherContentRequest(Activity activity, String placement) {
    }

    public void preload() {
    }

    public void send() {
    }
}
