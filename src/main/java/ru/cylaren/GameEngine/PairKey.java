/*
 * An id pair queued by ContactCache; compareTo orders by firstId and then secondId, returning -1,
 * 0 or 1.
 */
package ru.cylaren.GameEngine;

public final class PairKey implements Comparable {

    int firstId;
    int secondId;

    @Override
    public final int compareTo(Object other) {
        PairKey otherKey = (PairKey) other;
        if (!(this.firstId < otherKey.firstId ? true : this.firstId == otherKey.firstId ? this.secondId < otherKey.secondId : false)) {
            if (this.firstId != otherKey.firstId || this.secondId != otherKey.secondId) {
                return 1;
            }
            return 0;
        }
        return -1;
    }
}
