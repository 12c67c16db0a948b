/*
 * Runs on a background thread to refresh the settings that ServerConfig caches. It stores anything
 * only when the reply carries a non-empty integer list; it then saves the request time, up to four
 * integers under the keys ServerConfig reads, and the string list. Strings 0 and 2 are passed as
 * URLs to AdImageDownloader, and string 4 to RetailsDownloader. All preference writes go out in a
 * single commit at the end.
 */
package ru.cylaren.Pingvin;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Date;
import java.util.List;

final class ServerSyncTask implements Runnable {
    final ServerConfig config;

    ServerSyncTask(ServerConfig config) {
        this.config = config;
    }

    @Override
    public final void run() {
        com.google.a.b.a.a.a_2 appData = config.fetchServerInfo();
        if (null != appData) {
            ServerConfig thiz = config;
            List<Integer> serverFlags = appData.d();
            if (null != serverFlags && !serverFlags.isEmpty()) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.instance);
                SharedPreferences.Editor editor = prefs.edit();

                //Ustanavlivaem vremya poslednego zaprosa
                long time = new Date().getTime();
                editor.putLong("ServerDate_", time);

                int[] buffer = new int[serverFlags.size()];
                for (int i = 0; i < buffer.length; ++i)
                    buffer[i] = serverFlags.get(i).intValue();

                // The list is non-empty here, so buffer[0] exists; a shorter list leaves the later
                // keys at their previous values.
                if (buffer.length > 0) {
                    editor.putInt("ServerFlags_", buffer[0]);
                }
                if (buffer.length >= 2) {
                    editor.putInt("ServerAds_", buffer[1]);
                }
                if (buffer.length >= 3) {
                    editor.putInt("ServerFAds_", buffer[2]);
                }
                if (buffer.length >= 4) {
                    editor.putInt("ServerJar_", buffer[3]);
                }

                List<String> serverStrings = appData.e();
                if (null != serverStrings) {

                    for (int iAd = 0; iAd < 2; ++iAd) {
                        // Ad slot 0 reads string 0 and ad slot 1 reads string 2; strings at odd
                        // positions are stored but start no download.
                        int pos = iAd * 2;
                        if (serverStrings.size() > pos) {
                            // The old value is read before the commit at the end stores the new
                            // strings, which is what lets this comparison detect a change.
                            String oldString = prefs.getString("ServerString_" + pos, "");
                            String newString = serverStrings.get(pos);
                            // An empty string clears the loaded flag; otherwise a download starts
                            // if the URL changed or adLoaded, read when ServerConfig was built, is
                            // still false.
                            if (newString.length() == 0) {
                                editor.putBoolean("LoadedAds_" + iAd, false);
                            } else if (oldString.equals(newString) == false || config.adLoaded[iAd] == false) {
                                Thread adDownloadThread = new Thread(new AdImageDownloader(thiz, newString, iAd));
                                adDownloadThread.start();
                            }
                        }
                    }

                    if (serverStrings.size() > 4) {
                        String oldString = prefs.getString("ServerString_" + 4, "");
                        String newString = serverStrings.get(4);
                        if (newString.length() == 0) {
                            App.instance.deleteFile("server_retails.xml");
                        } else {
                            // With an unchanged URL the file is still fetched again if opening
                            // server_retails.xml throws, for example after it was deleted.
                            boolean download = false;
                            if (oldString.equals(newString) == false)
                                download = true;
                            if (download == false) {
                                try {
                                    App.instance.openFileInput("server_retails.xml").close();
                                } catch (Exception ex) {
                                    download = true;
                                }
                            }
                            if (download) {
                                Thread retailsDownloadThread = new Thread(new RetailsDownloader(thiz, newString));
                                retailsDownloadThread.start();
                            }
                        }
                    }

                    for (int iStr = 0; iStr < serverStrings.size(); ++iStr) {
                        String str = serverStrings.get(iStr);
                        editor.putString("ServerString_" + iStr, str);
                    }
                }
                editor.commit();
            }
        }
    }
}
