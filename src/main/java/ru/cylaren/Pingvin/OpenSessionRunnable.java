/*
 * Runs on the UI thread to open a Facebook session for the shared FacebookHelper activity, and
 * reports the outcome through a SessionStatusListener wrapping the given callback.
 */
package ru.cylaren.Pingvin;

import com.facebook.Session;

import java.util.ArrayList;
import java.util.List;

final class OpenSessionRunnable implements Runnable {
	private final BooleanCallback action;
	
	OpenSessionRunnable(BooleanCallback a) {
		action = a;
	}
	
	@Override
	public final void run() {
		Session session = Session.getActiveSession();
		// A session that is neither opened nor closed is opened with the publish_actions
		// permission; otherwise a new active session is opened with its login UI allowed.
		if (!session.isOpened() && !session.isClosed()) {
            List<String> permissions = new ArrayList<String>();
            permissions.add("publish_actions");
			session.openForPublish(new Session.OpenRequest(FacebookHelper.instance.activity).setPermissions(permissions).setCallback(new SessionStatusListener(FacebookHelper.instance, action)));
    	} else {
    		Session.openActiveSession(FacebookHelper.instance.activity, true, new SessionStatusListener(FacebookHelper.instance, action));
    	}
    }
}
