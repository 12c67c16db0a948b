// Stand-in for the GetJar SDK: a purchase result. The stand-in sends none; a test may build its own.
package com.getjar.sdk.response;

import java.io.Serializable;

public final class PurchaseSucceededResponse implements Serializable {
    private final String productId;

    public PurchaseSucceededResponse(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
