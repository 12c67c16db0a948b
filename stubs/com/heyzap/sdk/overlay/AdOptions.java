// Stand-in for the Heyzap SDK's ad options: the overlay passes none.
package com.heyzap.sdk.overlay;

public final class AdOptions {
}
