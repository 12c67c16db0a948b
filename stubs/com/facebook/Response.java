// Stand-in for the Facebook SDK 3.x: a Graph request's answer (an object or an error).
package com.facebook;

import com.facebook.model.GraphObject;

import org.json.JSONObject;

public final class Response {
    private final GraphObject graphObject;
    private final FacebookRequestError error;

    Response(final JSONObject json, FacebookRequestError error) {
        this.graphObject = json == null ? null : new GraphObject() {
            public JSONObject getInnerJSONObject() {
                return json;
            }
        };
        this.error = error;
    }

    public GraphObject getGraphObject() {
        return graphObject;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
