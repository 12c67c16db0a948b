/*
 * Integer bounds, min and max, on two axes.
 */
package ru.cylaren.GameEngine;

public final class IntBox {

    public final int[] min = new int[2];
    public final int[] max = new int[2];

};
