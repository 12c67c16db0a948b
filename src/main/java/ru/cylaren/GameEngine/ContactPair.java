/*
 * A pooled pair record for ContactCache, holding two ids, the listener's data, state flags and the
 * next index in its bucket chain or the free list.
 */
package ru.cylaren.GameEngine;

/**
 * flags bit 0 means queued in pendingPairs, bit 1 removed, and bit 2 that addPair was called.
 */
public final class ContactPair implements Comparable {

    public int bodyA;

    public int bodyB;
    public Object data;
    public int flags;

    public int next;

    @Override
    public final int compareTo(Object other) {
        ContactPair otherPair = (ContactPair) other;
        // Orders by bodyA alone, so pairs sharing bodyA compare equal.
        return  bodyA-otherPair.bodyA;
    }

    public final void setActive() {
        this.flags |= 1;
    }

    public final void clearActive() {
        // -2 is every bit but bit 0.
        this.flags &= -2;
    }

    public final boolean isActive() {
        return (this.flags & 1) == 1;
    }

    public final void clearRemoved() {
        // -3 is every bit but bit 1.
        this.flags &= -3;
    }

    public final void markRemoved() {
        this.flags |= 2;
    }

    public final boolean isRemoved() {
        return (this.flags & 2) == 2;
    }

    public final void markPersisted() {
        this.flags |= 4;
    }

    public final boolean isPersisted() {
        return (this.flags & 4) == 4;
    }
}
