// Stand-in for the Facebook SDK 3.x (UiLifecycleHelper): the session needs nothing from the
// activity's lifecycle here.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class UiLifecycleHelper {
    /**
     * The callback is dropped, so no session change ever reaches it.
     */
    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
