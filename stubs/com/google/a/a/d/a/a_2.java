// Stand-in for the obfuscated Google API client: the JSON factory (parses nothing; no answer
// comes from a server).
package com.google.a.a.d.a;

public final class a_2 {
}
