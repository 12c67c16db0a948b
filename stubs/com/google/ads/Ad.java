// Stand-in for the legacy AdMob SDK (com.google.ads): an ad, as named to its listener.
package com.google.ads;

public interface Ad {
}
