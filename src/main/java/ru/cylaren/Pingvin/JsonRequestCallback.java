/*
 * Turns a Facebook request response into a JSONObject for a JsonCallback. On success the callback
 * gets the graph object's inner JSON; when the response is missing or has an error it gets null. A
 * callback that is set gets exactly one call per completion.
 */
package ru.cylaren.Pingvin;

import com.facebook.Response;

import org.json.JSONObject;

final class JsonRequestCallback extends BaseRequestCallback {
	final SessionPostTask owner;
	private final JsonCallback callback;

	JsonRequestCallback(SessionPostTask pTask, int requestId, JsonCallback callback) {
		super(requestId);
		owner = pTask;
		this.callback = callback;
	}

	@Override
	public final void onCompleted(Response response) {
		JSONObject json = null;
		if (response != null && response.getError() == null) {
			json = response.getGraphObject().getInnerJSONObject();

			if (callback != null) {
				callback.onResult(json);

			}
		} else {
			if (response != null && response.getError() != null && response.getError().getErrorMessage() != null) {
				response.getError().getErrorMessage();
			}

			if (callback != null) {
				callback.onResult(null);
			}
		}
	}
}
