/*
 * Link action for FishMenu that reads its settings entry at run time, so a value changed after
 * construction is still used.
 */
package ru.cylaren.Pingvin;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens settings.serverStrings[1] in a viewer app.
 */
final class OpenUrlRunnableSecond implements Runnable {
    final FishMenu fishMenu;

    OpenUrlRunnableSecond(FishMenu param) {
        this.fishMenu = param;
    }

    @Override
    public final void run() {
        String str = this.fishMenu.activity.settings.serverStrings[1];
        // An empty entry starts nothing; the entry must be non-null.
        if (str.length() > 0) {
            this.fishMenu.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
        }
    }
}
