/*
 * Built by FacebookHelper.sendRequest and run on the UI thread, it sends one Graph request for the
 * active session on the given path and method. The reply goes through a JsonRequestCallback that
 * carries the request id and listener.
 */
package ru.cylaren.Pingvin;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

final class SessionPostTask implements Runnable {
	private final int requestId;
	private final JsonCallback listener;	
	private final String key;
	private final String value;	
	private final String path;
	private final HttpMethod method;
	
	
	SessionPostTask(String key, String value, String path, HttpMethod method, int requestId, JsonCallback listener) {	
		this.key = key;
		this.value = value;
		this.path = path;
		this.method = method;
		this.requestId = requestId;
        this.listener = listener;
	}
	
	@Override
	public final void run() {
	    Session session = Session.getActiveSession();
	    Bundle b = new Bundle();
	    // The single parameter is added only when both key and value are set; otherwise the bundle
	    // goes out empty.
	    if (this.key != null && this.value != null) {
	    	b.putString(this.key, this.value);
	    }
	    Request r = new Request(session, this.path, b, this.method, (new JsonRequestCallback(this, this.requestId, this.listener)));
	    r.executeAsync();
	}
}
