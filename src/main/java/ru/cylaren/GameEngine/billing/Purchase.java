/*
 * Parses one purchase record from its JSON text and keeps the product SKU and the purchase token.
 */
package ru.cylaren.GameEngine.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as Google Play reports it (INAPP_PURCHASE_DATA), after its signature was checked.
 */
public final class Purchase {
    final String sku;
    final String token;

    Purchase(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        // getString throws JSONException when productId is absent, while optString does not throw
        // on a missing token.
        this.sku = o.getString("productId");
        this.token = o.optString("purchaseToken");
    }

    public final String getSku() {
        return sku;
    }
}
