// Stand-in for the obfuscated Google API client: an HTTP request initializer.
package com.google.a.a.c;

public interface v {
    void a(s request);
}
