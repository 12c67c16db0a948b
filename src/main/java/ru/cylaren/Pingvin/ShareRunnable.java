/*
 * Runnable that starts an ACTION_SEND intent for plain text, carrying the engine's share text,
 * through the FishMenu's activity.
 */
package ru.cylaren.Pingvin;

import android.content.Intent;

/**
 * Offers the engine's share text to any app that takes plain text.
 */
final class ShareRunnable implements Runnable {
    final FishMenu fishMenu;

    ShareRunnable(FishMenu param) {
        this.fishMenu = param;
    }

    @Override
    public final void run() {
        // The same string goes in as both subject and body, so an app that reads only one of them
        // still gets the text.
        String str = App.instance.engine.shareSubject.text;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, str);
        intent.putExtra(Intent.EXTRA_TEXT, str);
        // With no app for plain text this throws ActivityNotFoundException.
        this.fishMenu.activity.startActivity(intent);
    }
}
