// Stand-in for the legacy AdMob SDK (com.google.ads): an ad request, which brings no ad.
package com.google.ads;

public final class AdRequest {
    /**
     * The SDK also has INVALID_REQUEST, NETWORK_ERROR and INTERNAL_ERROR.
     */
    public enum ErrorCode {
        NO_FILL
    }
}
