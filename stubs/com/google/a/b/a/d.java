// Stand-in for the obfuscated Google API client: the game server client's builder.
package com.google.a.b.a;

public final class d {
    public d(com.google.a.a.a.a.a.a_2 transport, com.google.a.a.d.a.a_2 jsonFactory) {
    }

    public a_2 b() {
        return new a_2();
    }
}
