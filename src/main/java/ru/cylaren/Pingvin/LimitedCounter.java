/*
 * Holds a count starting at zero and its limit for a FishMenu.
 */
package ru.cylaren.Pingvin;

final class LimitedCounter {
    final FishMenu fishMenu;
    int count;
    int limit;

    LimitedCounter(FishMenu param, int i) {
        this.fishMenu = param;
        this.count = 0;
        this.limit = i;
    }
}
