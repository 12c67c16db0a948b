// Stand-in for the obfuscated Google API client: an HTTP request (named only; none is sent).
package com.google.a.a.c;

public final class s {
}
