// Stand-in for the Facebook SDK 3.x: session states.
package com.facebook;

public enum SessionState {
    /**
     * Lacks the SDK's CLOSED state and its token-loaded and token-updated states.
     */
    CREATED, OPENING, OPENED, CLOSED_LOGIN_FAILED
}
