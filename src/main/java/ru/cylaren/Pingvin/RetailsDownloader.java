/*
 * Downloads a file from a URL on a background thread and copies its bytes unchanged into
 * server_retails.xml in the app's private files; ServerSyncTask checks whether that file exists.
 */
package ru.cylaren.Pingvin;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

final class RetailsDownloader implements Runnable {
    final ServerConfig config;
    private final String src;

    RetailsDownloader(ServerConfig config, String src) {
        this.config = config;
        this.src = src;
    }

    @Override
    public final void run() {
        try {
            URL url = new URL(src);
            URLConnection connections = url.openConnection();
            connections.connect();

            // Bytes are copied in 1024-byte chunks until read returns -1; the finally block closes
            // both streams even when a write throws.
            InputStream input = new BufferedInputStream(url.openStream());
            OutputStream fout = App.instance.openFileOutput("server_retails.xml", 0);
            byte data[] = new byte[1024];
            int count;
            try {
                while ((count = input.read(data)) != -1) {
                    fout.write(data, 0, count);
                }
                fout.flush();
            } finally {
                fout.close();
                input.close();
            }
        } catch (Exception ex) {
        }
    }
}
