// Stand-in for Google's licence verification library (LVL): the server-managed policy (keeps nothing).
package com.google.android.vending.licensing;

import android.content.Context;

public final class ServerManagedPolicy implements Policy {
    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
