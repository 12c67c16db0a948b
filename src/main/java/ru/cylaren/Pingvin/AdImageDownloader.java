/*
 * Downloads one image from a URL on a background thread and saves it as a PNG in the app's private
 * files under an index-based name. It then sets a LoadedAds flag for that index in the default
 * shared preferences, which ServerConfig reads when it is built.
 */
package ru.cylaren.Pingvin;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

final class AdImageDownloader implements Runnable {
    final ServerConfig config;
    private final String src;
    private final int i;

    AdImageDownloader(ServerConfig config, String src, int i) {
        this.config = config;
        this.src = src;
        this.i = i;
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;
        try {
            URL aURL = new URL(src);
            InputStream is = aURL.openStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();

            // Mode 0 is private mode and replaces any earlier file for the same index, so index 1
            // always writes server_ad_1.png.
            OutputStream outputStream = App.instance.openFileOutput("server_ad_"+i+".png", 0);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            } finally {
                outputStream.close();
            }

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.instance).edit();
            editor.putBoolean("LoadedAds_" + i, true);
            editor.commit();
        } catch (Exception ex) {
        }
    }
}
