/*
 * Parses a JSON reply listing app requests and keeps the usable ones in preferences, ignoring
 * requests from other applications. For each matching request it reads the type, sender id and
 * sender name. It skips a repeated want_fish request from the same sender and writes the others
 * into the next free slot. Slot numbering restarts at 0 for each reply. Any parse failure is
 * reported once, through Engine.logError, after the loop.
 */
package ru.cylaren.Pingvin;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Copies up to three app requests into prefs slots 0–2 for LoadRequestsTask to read. Every
 * matching request it handles is passed to deleteObject.
 */
final class RequestsParser implements JsonCallback {
    private final SharedPreferences prefs;
    final ClearRequestsTask task;

    RequestsParser(ClearRequestsTask task2, SharedPreferences sharedPreferences) {
        this.task = task2;
        this.prefs = sharedPreferences;
    }

    @Override
    public final void onResult(JSONObject jSONObject) {
        // failed gathers errors from both the per-request fields and the outer array parse, so at
        // most one log line is written.
        boolean failed = false;
        try {
            JSONArray requests = jSONObject.getJSONArray("data");
            // stored is the next slot index. It grows only when a request is written, so skipped
            // repeats leave the slot free.
            int stored = 0;
            for (int i = 0; i < requests.length(); i++) {
                JSONObject request = requests.getJSONObject(i);
                // Only requests sent from this application are handled
                if ("YOUR_FACEBOOK_APP_ID".equals(request.getJSONObject("application").getString("id"))) {
                    String requestId = request.getString("id");
                    String type = null;
                    String fromId = null;
                    String fromName = null;
                    String createdTime = null;
                    try {
                        type = new JSONObject(request.getString("data")).getString("type");
                        JSONObject from = request.getJSONObject("from");
                        fromId = from.getString("id");
                        fromName = from.getString("name");
                        createdTime = request.getString("created_time");
                    } catch (Exception e) {
                        // A field that fails to read leaves the later ones null; the request is
                        // then not stored, though it is still passed on for deletion.
                        failed = true;
                    }
                    if (type != null && fromName != null && fromId != null) {
                        SharedPreferences.Editor editor = this.prefs.edit();
                        boolean repeated = false;
                        // Only want_fish requests with a creation time go through the repeat
                        // check; other types skip it.
                        if (createdTime != null && "want_fish".equals(type)) {
                            try {
                                // If parsing throws, the request is stored without a repeat check
                                // and its time is not recorded.
                                long time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss+SSSS").parse(createdTime).getTime();
                                String key = "AppRequest_" + fromId + type;
                                // A request of the same kind from the same sender within the configured minutes is skipped
                                if (Math.abs((this.prefs.getLong(key, 0L) - time) / 1000L / 60L) < App.instance.engine.fishRequestTime.value) {
                                    repeated = true;
                                }
                                // The time is saved even for a repeat, so the window restarts from
                                // every request.
                                editor.putLong(key, time);
                            } catch (Exception e) {
                            }
                        }
                        if (!repeated) {
                            if (stored == 0) {
                                // The ready flag is set together with slot 0.
                                editor.putBoolean("AppRequests_Ready", true);
                            }
                            editor.putString("AppRequests_type" + stored, type);
                            editor.putString("AppRequests_fromId" + stored, fromId);
                            editor.putString("AppRequests_fromName" + stored, fromName);
                            stored++;
                        }
                        editor.commit();
                    }
                    FacebookHelper.deleteObject(requestId);
                    // Checked after deletion, so the request filling slot 2 is deleted before the
                    // loop stops; requests after it are left alone.
                    if (stored >= 3) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            failed = true;
        }
        if (failed) {
            Engine.logError("Error", "Facebook", "checkRequestsFB");
        }
    }
}
