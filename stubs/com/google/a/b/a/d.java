// Stand-in for the game server's own client (generated on Google's API client, obfuscated): its builder.
package com.google.a.b.a;

public final class d {
    public d(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory) {
    }

    public a_2 b() {
        return new a_2();
    }
}
