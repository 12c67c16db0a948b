// Stand-in for the obfuscated Google API client: the HTTP transport factory. It opens no
// connection.
package com.google.a.a.a.a.a;

public final class a_2 {
    public static a_2 a() {
        return new a_2();
    }
}
