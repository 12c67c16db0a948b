package ru.cylaren.Pingvin;

/**
 * Filled in by callers and sorted by HazardSlotOrder, highest y first.
 */
final class HazardSlot {
    int type;
    int x;
    int y;
    int size;
}
