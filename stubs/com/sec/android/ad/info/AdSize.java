// Stand-in for the Samsung AdHub ad SDK: banner sizes.
package com.sec.android.ad.info;

public enum AdSize {
    BANNER
}
