// Stand-in for Samsung Plasma billing (obfuscated names): a purchase being started (named only).
package com.samsungapps.plasma;

public final class bb {
}
