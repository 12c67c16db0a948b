// Stand-in for Samsung Plasma billing (obfuscated names): the listener for item lists and purchases.
package com.samsungapps.plasma;

import java.util.ArrayList;

public interface at {
    void a(int errorCode, ArrayList<n> items);

    void onPurchaseItemInitialized(int requestId, int errorCode, bb item);

    void onPurchaseItemFinished(int requestId, int errorCode, bc purchase);
}
