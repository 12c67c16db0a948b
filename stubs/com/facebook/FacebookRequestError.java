// Stand-in for the Facebook SDK 3.x: a Graph request's error.
package com.facebook;

public final class FacebookRequestError {
    private final String message;

    /**
     * Keeps only the message, while the SDK's error also carries an error code and a category.
     */
    FacebookRequestError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
