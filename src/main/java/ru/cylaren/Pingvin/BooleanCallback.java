/*
 * Callback that receives one boolean result, such as a session-open outcome.
 */
package ru.cylaren.Pingvin;

public interface BooleanCallback {
	void onResult(boolean result);
}
