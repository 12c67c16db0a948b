/*
 * Wraps the Facebook SDK behind one shared instance that holds the current activity and app id.
 * init must run first, then onCreate, which builds the UiLifecycleHelper that the other lifecycle
 * methods forward to and sets ready. Graph requests go through sendRequest, which hands a
 * SessionPostTask to the UI thread and returns a numeric id from a shared counter so callers can
 * match results. requestAppRequests instead runs its request synchronously on the calling thread.
 */
package ru.cylaren.Pingvin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.Settings;
import com.facebook.UiLifecycleHelper;

public final class FacebookHelper {
	public Activity activity;
	private String appId;
	private UiLifecycleHelper lifecycleHelper = null;
	static FacebookHelper instance = null;
	public boolean ready = false;
	private int requestCounter = 1;
	
	private FacebookHelper(String appId, Activity activity) {
		this.appId = appId;
		this.activity = activity;
	}
	
	/**
	 * Creates the instance on the first call only; later calls just replace its app id and
	 * activity, so a recreated activity keeps the same counter and lifecycle helper.
	 */
	public static FacebookHelper init(String appId, Activity activity) {
		if (instance == null) {
			instance = new FacebookHelper(appId, activity);
		}
		instance.appId = appId;
		instance.activity = activity;
		return instance;
	}
	
	public static boolean isSessionOpen() {
		return Session.getActiveSession().isOpened();
	}
	
    public static void runWhenLoggedIn(BooleanCallback a) {
    	FacebookHelper f;
        // Does nothing unless an instance exists with a live activity, onCreate has set ready, and
        // the network is up; opening the session then runs on the UI thread.
        if (instance == null || instance.activity == null || instance.activity.isFinishing() || ((f = instance != null ? instance : null).ready == false) || !Engine.isNetworkAvailable()) {
        	return;
        }
        instance.activity.runOnUiThread(new OpenSessionRunnable(a));
    }
    
	/**
	 * Ids start at 1 and rise by one per request; init must have run, since this reads the
	 * instance.
	 */
	private static int nextId() {
		int i = instance.requestCounter;
		instance.requestCounter++;
		return i;
	}
	
	public static int requestMe(JsonCallback a) {
		return sendRequest("fields", "id,name,first_name,last_name,gender,location,locale,picture,installed", "me", HttpMethod.GET, a);
	}
	
	public static int requestScores(JsonCallback a) {
		return sendRequest(null, null, "YOUR_FACEBOOK_APP_ID/scores", HttpMethod.GET, a);
	}
	
	public static int postScore(String uid, int score) {
		if (uid == null) {
			return -1;
		}
		String sValue = (Integer.toString(score));
		return sendRequest("score", sValue, uid + "/scores", HttpMethod.POST, null);
	}
	
	public static int requestAppRequests(JsonCallback a) {
		if (!Session.getActiveSession().isOpened()) {
			return -1;
		}
		int i = nextId();
		Session s = Session.getActiveSession();
		Request r = new Request(s, "me/apprequests", null, HttpMethod.GET, new JsonResponseCallback(i, a));
        r.executeAndWait();
		return i;
	}
	
	static int deleteObject(String id) {
		return sendRequest(null, null, id, HttpMethod.DELETE, null);
	}
	
	/**
	 * Returns 0 without sending when the session is not open, unlike requestAppRequests and
	 * postScore, which return -1 for their own early exits.
	 */
	private static int sendRequest(String key, String value, String path, HttpMethod method, JsonCallback listener) {
		if (!Session.getActiveSession().isOpened()) {
			return 0;
		}
		int i = nextId();
		instance.activity.runOnUiThread(new SessionPostTask(key, value, path, method, i, listener));
		return i;
	}
	
	public static void showRequestsDialog(String to, boolean frictionless, String message, String data, String completionText) {
        if (!Session.getActiveSession().isOpened()) {
        	return;
        }
        instance.activity.runOnUiThread(new RequestDialogRunnable(to, message, data, frictionless, completionText));
    }
	
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		lifecycleHelper.onActivityResult(requestCode, resultCode, intent);
	}
	
	/**
	 * Must run before the forwarding lifecycle methods, since they all dereference
	 * lifecycleHelper.
	 */
	public final void onCreate(Bundle savedInstanceState) {
		lifecycleHelper = new UiLifecycleHelper(activity, null);
	    lifecycleHelper.onCreate(savedInstanceState);
        Session.getActiveSession().isOpened();
		Settings.publishInstallAsync(activity, appId);
		ready = true;
	}

	public final void onDestroy() {
		lifecycleHelper.onDestroy();
	}

	public final void onPause() {
		lifecycleHelper.onPause();
	}

	public final void onResume() {
		lifecycleHelper.onResume();
	}

	protected final void onSaveInstanceState(Bundle outState) {
		lifecycleHelper.onSaveInstanceState(outState);
	}

}
