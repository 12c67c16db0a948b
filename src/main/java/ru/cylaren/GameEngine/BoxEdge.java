/*
 * Plain value holder for one sorted edge of a sweep axis. Edges are copied or swapped field by
 * field, and the parity of value tells a min edge from a max edge.
 */
package ru.cylaren.GameEngine;

/**
 * One end of a proxy's interval on a BoxIndex axis. value is the doubled coordinate (even for a
 * min edge, odd for a max edge), proxy the owner's index, and overlapCount the number of intervals
 * open just above this edge.
 */
public final class BoxEdge {

    public int value;
    public int proxy;
    public int overlapCount;

    public BoxEdge() {
    }

    public BoxEdge(BoxEdge other) {
        this.value = other.value;
        this.proxy = other.proxy;
        this.overlapCount = other.overlapCount;
    }

    /**
     * Exchanges the contents of this edge and other, so an edge moving along the axis swaps places
     * with its neighbour.
     */
    public final void swapWith(BoxEdge other) {
        // All three fields go through temporaries, so the edge keeps its proxy and count as it
        // moves.
        final int value = this.value;
        final int proxy = this.proxy;
        final int overlapCount = this.overlapCount;
        this.value = other.value;
        this.proxy = other.proxy;
        this.overlapCount = other.overlapCount;
        other.value = value;
        other.proxy = proxy;
        other.overlapCount = overlapCount;
    }

    public final boolean isMin() {
        // This is a low-bit test, so it also holds for negative values. For example, -3 & 1 is 1,
        // a max edge, while 10 is a min edge.
        return (value & 1) == 0;
    }

    public final boolean isMax() {
        return (value & 1) == 1;
    }
}
