// Stand-in for the Facebook SDK 3.x (Request): there is no Graph server here. Requests are answered
// from a small in-memory graph (path -> JSON object) that starts empty and that a test's own call
// to put() may fill. A GET of a path not in it answers {"data":[]}: no profile id, no friends, no
// scores, no app requests. POST and DELETE answer {"success":true}; a POST keeps its parameters as
// the object at its path, a DELETE of an object's id takes it out of the graph (also out of the
// "data" lists that hold it).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Request {
    private static final Map<String, String> graph = new HashMap<String, String>();

    private final Session session;
    private final String path;
    private final Bundle parameters;
    private final HttpMethod method;
    private final Callback callback;

    public interface Callback {
        void onCompleted(Response response);
    }

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod method, Callback callback) {
        this.session = session;
        this.path = graphPath;
        this.parameters = parameters;
        this.method = method;
        this.callback = callback;
    }

    public static void put(String graphPath, JSONObject object) {
        synchronized (graph) {
            graph.put(graphPath, object.toString());
        }
    }

    /**
     * Runs the whole request on the main looper, not on a background task as the SDK does, so
     * nothing happens until that looper runs.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                executeAndWait();
            }
        });
    }

    public Response executeAndWait() {
        Response response;
        if (session == null || !session.isOpened()) {
            response = new Response(null, new FacebookRequestError("Session is not open"));
        } else {
            String json;
            synchronized (graph) {
                if (method == HttpMethod.DELETE) {
                    delete(path);
                } else if (method == HttpMethod.POST && parameters != null) {
                    JSONObject posted = new JSONObject();
                    for (String key : parameters.keySet()) {
                        try {
                            // Bundle.getString gives null for a value that is not a String, and
                            // JSONObject.put with null drops the key, so only String parameters
                            // are kept.
                            posted.put(key, parameters.getString(key));
                        } catch (JSONException e) {
                            // a null key: nothing to keep
                        }
                    }
                    graph.put(path, posted.toString());
                }
                json = method != HttpMethod.GET ? "{\"success\":true}"
                        : graph.containsKey(path) ? graph.get(path) : "{\"data\":[]}";
            }
            try {
                response = new Response(new JSONObject(json), null);
            } catch (JSONException e) {
                response = new Response(null, new FacebookRequestError(e.getMessage()));
            }
        }
        if (callback != null) {
            callback.onCompleted(response);
        }
        return response;
    }

    private static void delete(String id) {
        graph.remove(id);
        for (Map.Entry<String, String> entry : graph.entrySet()) {
            try {
                JSONObject object = new JSONObject(entry.getValue());
                JSONArray data = object.optJSONArray("data");
                // Walks backwards so that removing entry i moves no entry still to be visited, and
                // every entry with the id is removed.
                for (int i = data == null ? -1 : data.length() - 1; i >= 0; i--) {
                    if (id.equals(data.getJSONObject(i).optString("id"))) {
                        data.remove(i);
                        entry.setValue(object.toString());
                    }
                }
            } catch (JSONException e) {
                // not an object with a list: nothing of it to delete
            }
        }
    }
}
