// Stand-in for the obfuscated Google API client: a request as seen by a request initializer
// (a(boolean) sets its one switch).
package com.google.a.a.b.c;

public class c<T> {
    boolean flag;

    public void a(boolean value) {
        flag = value;
    }
}
