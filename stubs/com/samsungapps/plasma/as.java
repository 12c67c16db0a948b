// Stand-in for Samsung Plasma billing (obfuscated names): the billing client. Nothing is bought:
// every purchase request finishes with no purchase and the service-unavailable code (9200).
package com.samsungapps.plasma;

public final class as {
    private final at listener;

    public as(at listener) {
        this.listener = listener;
    }

    public void a(int requestId, String itemId) {
        listener.onPurchaseItemFinished(requestId, 9200, null);
    }
}
