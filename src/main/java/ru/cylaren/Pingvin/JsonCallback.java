/*
 * Single-method callback interface that hands a JSONObject result to its implementer.
 */
package ru.cylaren.Pingvin;

import org.json.JSONObject;

public interface JsonCallback {
	void onResult(JSONObject json);
}
