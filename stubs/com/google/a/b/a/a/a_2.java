// Stand-in for the game server's own client (generated, obfuscated): the server's answer (a flag
// list and a string list). The stand-in gets none from a server; a test may build its own.
package com.google.a.b.a.a;

import java.util.List;

public final class a_2 {
    private final List<Integer> flags;
    private final List<String> strings;

    public a_2(List<Integer> flags, List<String> strings) {
        this.flags = flags;
        this.strings = strings;
    }

    public List<Integer> d() {
        return flags;
    }

    public List<String> e() {
        return strings;
    }
}
