/*
 * A fixed switch: isActive always returns false.
 */
package ru.cylaren.Pingvin;

/**
 * Promotion switch read by the menu; no promotion runs.
 */
final class Promo {
    static boolean isActive() {
        return false;
    }
}
