// Stand-in for the Facebook SDK 3.x (Session): there is no account check here, so a session opens
// whenever the code asks.
package com.facebook;

import android.app.Activity;

import java.util.List;

public final class Session {
    private static Session active;
    private SessionState state = SessionState.CREATED;

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static final class OpenRequest {
        StatusCallback callback;

        public OpenRequest(Activity activity) {
        }

        public OpenRequest setPermissions(List<String> permissions) {
            return this;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    /**
     * Never null, unlike the SDK, where the active session stays null until one is set.
     */
    public static synchronized Session getActiveSession() {
        if (active == null) {
            active = new Session();
        }
        return active;
    }

    public static synchronized void setActiveSession(Session session) {
        active = session;
    }

    /**
     * Opens at once, ignoring the activity and allowLoginUi, and calls the callback before
     * returning.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUi, StatusCallback callback) {
        Session session = getActiveSession();
        session.open(callback);
        return session;
    }

    public boolean isOpened() {
        return state == SessionState.OPENED;
    }

    public boolean isClosed() {
        return state == SessionState.CLOSED_LOGIN_FAILED;
    }

    public void openForPublish(OpenRequest request) {
        open(request.callback);
    }

    private void open(StatusCallback callback) {
        state = SessionState.OPENED;
        if (callback != null) {
            callback.call(this, state, null);
        }
    }
}
