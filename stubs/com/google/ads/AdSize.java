// Stand-in for the legacy AdMob SDK (com.google.ads): banner sizes.
package com.google.ads;

/**
 * The SDK's AdSize is a class, with BANNER and other fixed sizes besides SMART_BANNER.
 */
public enum AdSize {
    SMART_BANNER
}
