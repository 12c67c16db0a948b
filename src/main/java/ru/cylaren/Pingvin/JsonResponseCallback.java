/*
 * Turns a finished Facebook request into one JSON result for the caller's listener: the graph
 * object's inner JSONObject on success, or null when the response is missing or carries an error.
 */
package ru.cylaren.Pingvin;

import com.facebook.Response;

import org.json.JSONObject;

final class JsonResponseCallback extends BaseRequestCallback {
	private final JsonCallback listener;
	
	JsonResponseCallback(int requestId, JsonCallback listener) {	
		super(requestId);
		this.listener = listener;
	}
	
	@Override
	public final void onCompleted(Response response) {
		if (response != null && response.getError() == null) {
    		JSONObject jobj = response.getGraphObject().getInnerJSONObject();
    		// A null listener is allowed, and the response is then dropped.
    		if (this.listener != null) {
    			this.listener.onResult(jobj);
    		}
		} else {
    		if (response != null && response.getError() != null && response.getError().getErrorMessage() != null) {
    			response.getError().getErrorMessage();
    		}
			if (this.listener != null) {
				this.listener.onResult(null);
			}
		}
	}
}
