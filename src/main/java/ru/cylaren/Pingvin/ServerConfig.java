/*
 * Holds server-provided settings cached in shared preferences: a flag word, two sets of eight
 * four-bit ad values, a jar value, five strings and two ad-loaded flags. The constructor reads
 * every cached value from the default preferences and builds the client object from an Android
 * HTTP transport and a Jackson JSON factory. fetchServerInfo passes the device country and app
 * version name through that client and returns the reply, or null if any step throws.
 * ServerSyncTask writes new values back under the same keys.
 */
package ru.cylaren.Pingvin;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Locale;

public final class ServerConfig {
    public int flags;
    public int[] adFlags ;
    public int [] fullAdFlags;
    public int jarFlag;
    public String[] serverStrings;
    public boolean[] adLoaded;

    com.google.a.b.a.a_2 client;

    ServerConfig() {
        flags=0;
        adFlags = new int[8];
        fullAdFlags = new int[8];
        jarFlag = 0;
        serverStrings = new String[]{"", "", "", "", ""};
        adLoaded = new boolean[2];
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.instance);
        for (int iAd = 0; iAd < adLoaded.length; ++iAd) {
            adLoaded[iAd] = prefs.getBoolean("LoadedAds_"+iAd, false);
        }
        flags = prefs.getInt("ServerFlags_", 0x01);
        long fileAds = prefs.getInt("ServerAds_", 0);
        long fileFullAds = prefs.getInt("ServerFAds_", 0);
        for (int i = 0; i < 8; ++i) {
            // Each stored int is split into eight 4-bit fields, lowest first; for example 0x21
            // gives adFlags[0]=1 and adFlags[1]=2, with the rest 0.
            adFlags[i] = (int)((fileAds & (0xfL << (i*4))) >> (i*4));
            fullAdFlags[i] = (int)((fileFullAds & (0xfL << (i*4))) >> (i*4));
        }
        jarFlag = prefs.getInt("ServerJar_", 0);

        for (int iStr = 0; iStr < serverStrings.length; ++iStr) {
            serverStrings[iStr] = prefs.getString("ServerString_"+iStr, "");
        }

        com.google.a.b.a.d clientBuilder = new com.google.a.b.a.d(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.jackson.JacksonFactory());
        client = clientBuilder.b();
    }

    final com.google.a.b.a.a.a_2 fetchServerInfo() {
        com.google.a.b.a.a.a_2 result = null;
        try {
            String country = Locale.getDefault().getCountry();
            String version = App.instance.getPackageManager().getPackageInfo(App.instance.getPackageName(), 0).versionName;
            result = client.g().a(country, version).c();
        } catch (Exception ex) {

        }
        return result;
    }
}
