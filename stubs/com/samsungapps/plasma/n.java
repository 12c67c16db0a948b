// Stand-in for Samsung Plasma billing (obfuscated names): an item of the item list (id, name, price
// text). The stand-in lists none; a test may build its own.
package com.samsungapps.plasma;

public final class n {
    private final String id;
    private final String name;
    private final String price;

    public n(String id, String name, String price) {
        this.id = id;
        this.name = name;
        this.price = price;
    }

    public String a() {
        return id;
    }

    public String b() {
        return name;
    }

    public String c() {
        return price;
    }
}
