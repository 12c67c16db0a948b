// Stand-in for Samsung Plasma billing (obfuscated names): a finished purchase (its item id). The
// stand-in makes none; a test may build its own.
package com.samsungapps.plasma;

public final class bc {
    private final String itemId;

    public bc(String itemId) {
        this.itemId = itemId;
    }

    public String a() {
        return itemId;
    }
}
