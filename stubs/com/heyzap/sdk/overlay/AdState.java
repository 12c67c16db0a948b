// Stand-in for the Heyzap SDK's ad state: none, loading or loaded.
package com.heyzap.sdk.overlay;

public enum AdState {
    NONE, LOADING, LOADED
}
