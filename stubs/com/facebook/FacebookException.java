// Stand-in for the Facebook SDK 3.x: its exception type.
package com.facebook;

/**
 * Only the no-argument constructor exists here, while the SDK's constructors also take a message
 * or a cause.
 */
public class FacebookException extends RuntimeException {
}
