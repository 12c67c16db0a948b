// Stand-in for the obfuscated Google API client: a request initializer.
package com.google.a.a.b.c;

public interface e {
    void a(c<?> request);
}
