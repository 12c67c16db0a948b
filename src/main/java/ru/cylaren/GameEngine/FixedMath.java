package ru.cylaren.GameEngine;

final public class FixedMath {

    public static int scale = 6433;

    // Parabolic sine approximation in fixed point.
    public static int toFixed(int radians) {
        // The abs term makes toFixed(-r) equal -toFixed(r). radians << 11 overflows above 2^20.
        return (radians << 11) * 4 / scale - ((radians * 4) * Math.abs(radians) / scale << 11) / scale;
    }

}
