/*
 * Link action for FishMenu that reads the entry from settings when it runs, not when it is
 * created, so it uses the current value.
 */
package ru.cylaren.Pingvin;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens settings.serverStrings[3] in a viewer app.
 */
final class OpenUrlRunnableFourth implements Runnable {
    final FishMenu fishMenu;

    OpenUrlRunnableFourth(FishMenu param) {
        this.fishMenu = param;
    }

    @Override
    public final void run() {
        String str = this.fishMenu.activity.settings.serverStrings[3];
        // An empty entry starts nothing; the entry itself must be non-null.
        if (str.length() > 0) {
            this.fishMenu.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
        }
    }
}
