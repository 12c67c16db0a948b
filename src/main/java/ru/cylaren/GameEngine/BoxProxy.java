/*
 * Per-box record in BoxIndex: edge slot indexes on each axis, user data, and the order and stamp
 * fields used during marking.
 */
package ru.cylaren.GameEngine;

public final class BoxProxy {

    public final int[] minEdge = new int[2];
    public final int[] maxEdge = new int[2];
    Object userData;
    int order;
    int stamp;

    public BoxProxy() {
        minEdge[1] = 0;
        minEdge[0] = 0;
        maxEdge[1] = 0;
        maxEdge[0] = 0;
        order = Integer.MAX_VALUE;
        stamp = 0;
    }
};
