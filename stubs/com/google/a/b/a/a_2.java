// Stand-in for the game server's own client (generated on Google's API client, obfuscated). There
// is no server here: a request's execute (c()) throws IOException unless a test's own call to
// setAnswer() gave an answer, which it then hands back.
package com.google.a.b.a;

import java.io.IOException;

public final class a_2 {
    private static volatile com.google.a.b.a.a.a_2 answer;

    public static void setAnswer(com.google.a.b.a.a.a_2 serverAnswer) {
        answer = serverAnswer;
    }

    public Requests g() {
        return new Requests();
    }

    public static final class Requests {
        public Request a(String country, String version) {
            return new Request();
        }
    }

    public static final class Request {
        public com.google.a.b.a.a.a_2 c() throws IOException {
            com.google.a.b.a.a.a_2 result = answer;
            if (result == null) {
                throw new IOException("no server");
            }
            return result;
        }
    }
}
