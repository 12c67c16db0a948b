/*
 * Tests BoxIndex through a PairCallback that keeps the live pairs in a set, each named by its two
 * box names in sorted order. Because the callback asserts that every add is new and every remove
 * is present, a duplicated or missing notification fails at once. Inserts report their pairs
 * immediately, whereas moves are checked only after flush, and query is read back through a String
 * array. The arguments are read as x, y, width and height.
 */
package ru.cylaren.GameEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/** BoxIndex keeps the pairs of overlapping boxes through insert and move; query finds boxes. */
public class BoxIndexTest {
    /** Live pairs of box names (the user data) as "a|b"; adding one twice or removing an absent one fails. */
    private final Set<String> live = new TreeSet<>();
    /**
     * The callback returns null as the pair data, so removePair receives null for every pair.
     */
    private final BoxIndex index = new BoxIndex(new PairCallback() {
        @Override
        public Object addPair(Object user1, Object user2) {
            assertTrue("added twice", live.add(key(user1, user2)));
            return null;
        }

        @Override
        public void removePair(Object user1, Object user2, Object pairData) {
            assertTrue("removed while absent", live.remove(key(user1, user2)));
        }
    });

    private static String key(Object user1, Object user2) {
        String first = (String) user1, second = (String) user2;
        // Makes the key independent of argument order: ("b", "a") and ("a", "b") both give "a|b".
        return first.compareTo(second) < 0 ? first + "|" + second : second + "|" + first;
    }

    private static Set<String> set(String... names) {
        return new TreeSet<>(Arrays.asList(names));
    }

    private Set<String> query(int x, int y) {
        Object[] out = new Object[8];
        // index.query returns how many slots of out it filled, and copying that prefix into a
        // String[] gives the hit names.
        return set(Arrays.copyOf(out, index.query(x, y, out), String[].class));
    }

    @Test
    public void insertPairsOverlappingBoxes() {
        index.insert(0, 0, 10, 10, "a");
        // a spans x 0..10 and b spans 8..18, so they overlap, while c at 100..110 touches neither.
        index.insert(8, 0, 10, 10, "b");
        index.insert(100, 0, 10, 10, "c");
        // No flush has run, so insert reports its pairs as it happens.
        assertEquals(set("a|b"), live);
    }

    @Test
    public void moveAcrossEdgesAddsAndRemovesPairs() {
        index.insert(0, 0, 10, 10, "a");
        int b = index.insert(8, 0, 10, 10, "b");
        int c = index.insert(30, 0, 10, 10, "c");
        // Crossed on x only: never a pair.
        index.insert(20, 50, 10, 10, "d");
        // Right: b's min leaves a behind and its max reaches c.
        index.move(b, 28, 0, 10, 10);
        // Move reports its pair changes at flush, so the set is checked only after it.
        index.flush();
        assertEquals(set("b|c"), live);
        // Left past both of a's edges: b's max leaves c and its min reaches a.
        index.move(b, -8, 0, 10, 10);
        index.flush();
        assertEquals(set("a|b"), live);
        // c crosses the edges b left behind: they must still be b's.
        index.move(c, -8, 0, 10, 10);
        index.flush();
        assertEquals(set("a|b", "a|c", "b|c"), live);
    }

    @Test
    public void movesBeforeAFlushReportOnlyTheNetChange() {
        index.insert(0, 0, 10, 10, "a");
        int b = index.insert(8, 0, 10, 10, "b");
        int c = index.insert(0, 50, 10, 10, "c");
        // b leaves a at 40 and returns to 8, and c touches a at y 5 and returns to 50, so the net
        // change is nothing and live still holds only a|b from the inserts.
        index.move(b, 40, 0, 10, 10);
        index.move(b, 8, 0, 10, 10);
        index.move(c, 0, 5, 10, 10);
        index.move(c, 0, 50, 10, 10);
        index.flush();
        assertEquals(set("a|b"), live);
    }

    @Test
    public void queryFindsBoxesWithin1024OfThePoint() {
        // near starts at y 1020, inside the 1024 reach, and far starts at x 1040, past it.
        index.insert(0, 1020, 10, 10, "near");
        index.insert(1040, 0, 10, 10, "far");
        // Reaches into the query square from below its low edge on both axes.
        index.insert(-1500, -1500, 1000, 1000, "wide");
        assertEquals(set("near", "wide"), query(0, 0));
    }
}
