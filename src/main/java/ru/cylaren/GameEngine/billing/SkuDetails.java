/*
 * Holds one product entry parsed from a JSON string. The constructor reads productId, type, price,
 * title and description once, and toString returns the raw text.
 */
package ru.cylaren.GameEngine.billing;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    String type;
    String sku;
    String price;
    String title;
    String description;
    String json;
    String productId;

    public SkuDetails(String sku, String json) throws JSONException {
        this.sku = sku;
        this.json = json;
        JSONObject o = new JSONObject(this.json);
        // Missing keys give an empty string rather than null.
        this.productId = o.optString("productId");
        this.type = o.optString("type");
        this.price = o.optString("price");
        this.title = o.optString("title");
        this.description = o.optString("description");
    }

    public final String getPrice() {
        return price;
    }

    @Override
    public final String toString() {
        return "SkuDetails:" + json;
    }
}
