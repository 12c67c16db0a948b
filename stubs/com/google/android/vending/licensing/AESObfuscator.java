// Stand-in for Google's licence verification library (LVL): the policy's obfuscator (stores nothing).
package com.google.android.vending.licensing;

public final class AESObfuscator {
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
