/*
 * Reports a Facebook session state change as a boolean: true once opened, and false for a failed
 * login or any other settled state. Nothing is reported while the session is still opening, and
 * the listener may fire again as the state changes.
 */
package ru.cylaren.Pingvin;

import com.facebook.Session;
import com.facebook.SessionState;

final class SessionStatusListener implements Session.StatusCallback {

	final FacebookHelper owner;
	BooleanCallback listener;

	public SessionStatusListener(FacebookHelper pHelper, BooleanCallback pListener) {
		owner = pHelper;
		listener = pListener;
	}

	@Override
	public final void call(Session session, SessionState state, Exception exception) {
		if (session.isOpened()) {
			listener.onResult(true);
		} else if (SessionState.CLOSED_LOGIN_FAILED.equals(state)) {
			listener.onResult(false);
		} else if (!SessionState.OPENING.equals(state)) {
			listener.onResult(false);
		}
	}
}
