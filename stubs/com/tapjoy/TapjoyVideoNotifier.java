// Stand-in for the Tapjoy ad SDK: the video ad listener (no video plays).
package com.tapjoy;

public interface TapjoyVideoNotifier {
    void videoStart();

    void videoComplete();

    void videoError(int errorCode);
}
