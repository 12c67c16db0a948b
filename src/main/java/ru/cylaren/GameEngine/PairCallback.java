/*
 * Callback given two user objects when a pair is added or removed.
 */
package ru.cylaren.GameEngine;

public interface PairCallback {

    Object addPair(Object user1, Object user2);

    void removePair(Object user1, Object user2, Object pairData);

};
