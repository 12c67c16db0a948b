package ru.cylaren.Pingvin;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens this package's page in the store app.
 */
final class RateRunnable implements Runnable {
    final FishMenu fishMenu;

    RateRunnable(FishMenu param) {
        this.fishMenu = param;
    }

    @Override
    public final void run() {
        // Without a store app this throws ActivityNotFoundException.
        String str = "market://details?id=" + this.fishMenu.activity.getPackageName();
        this.fishMenu.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
    }
}
