/*
 * Tests PhysControler. Helpers step the world at 1/30 s, read positions and velocities, cast boxes
 * by layer mask and list the reported collision pairs. Each test builds bodies whose last argument
 * is the id the queries return, then checks motion, aabbCast hits or pairs against numbers that
 * the steps determine. Collision pairs are reported only for type pairs registered with
 * addCollisionPair.
 */
package ru.cylaren.GameEngine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** PhysControler over JBox2D: motion by velocity and force, aabbCast by layer, collision pairs. */
public class PhysicsTest {
    private final PhysControler phys = new PhysControler(false);

    private void steps(int count) {
        for (int i = 0; i < count; i++) {
            // JBox2D's step takes the time step, then the velocity iterations and position
            // iterations: 6 and 2 here.
            phys.step(1f / 30, 6, 2);
        }
    }

    private float[] position(int id) {
        float[] state = new float[4];
        // getStates writes four floats for the one id, and the first two are taken as the
        // position.
        phys.getStates(new int[] {id}, 1, state);
        return Arrays.copyOf(state, 2);
    }

    private int[] cast(float minX, float minY, float maxX, float maxY, int layer, int hit) {
        int[] out = new int[hit];
        // Only the first count entries are filled, and they are sorted so that the checks do not
        // depend on the order of hits.
        int[] found = Arrays.copyOf(out, phys.aabbCast(new float[] {minX, minY, maxX, maxY}, layer, 0, out, hit));
        Arrays.sort(found);
        return found;
    }

    private int typed(int id, int type) {
        phys.setCollisionType(id, type);
        return id;
    }

    /** The reported pairs, each as "low-high" object indices, sorted. */
    private String pairs() {
        int[] out = new int[16];
        String[] pairs = new String[phys.getCollisionPairs(out, 8)];
        for (int k = 0; k < pairs.length; k++) {
            // min and max make each pair's text independent of which body the contact lists first.
            pairs[k] = Math.min(out[2 * k], out[2 * k + 1]) + "-" + Math.max(out[2 * k], out[2 * k + 1]);
        }
        Arrays.sort(pairs);
        return String.join(" ", pairs);
    }

    // Motion

    @Test
    public void velocityMovesBody() {
        // 20 units a step: unscaled, JBox2D would cap a step's translation at 2.
        int id = phys.createBox(100, 50, 10, 10, -1, 0);
        // 600 units per second is 20 per step, and 30 steps make 1 s: x = 100 + 600 = 700 and y =
        // 50 - 300 = -250.
        phys.setVelo(id, 600, -300);
        steps(30);
        assertArrayEquals(new float[] {700, -250}, position(id), 0.5f);
    }

    @Test
    public void forceAcceleratesByMass() {
        // A force of 100 for 30 steps of 1/30 s acts for 1 s, so a velocity of 50 means an
        // acceleration of 50 and a mass of 2, the fourth argument.
        int id = phys.createCircle(0, 0, 10, 2, 0);
        phys.setForce(id, 100, 0);
        steps(30);
        float[] velocity = new float[2];
        phys.getVelo(id, velocity);
        assertArrayEquals(new float[] {50, 0}, velocity, 0.01f);
    }

    @Test
    public void staticBodyDoesNotMove() {
        // A fifth argument of 0 gives a body that neither velocity nor force moves, unlike the -1
        // used for the moving bodies.
        int id = phys.createBox(10, 20, 10, 10, 0, 0);
        phys.setVelo(id, 600, 600);
        phys.setForce(id, 1000, 1000);
        steps(10);
        assertArrayEquals(new float[] {10, 20}, position(id), 0);
    }

    // aabbCast

    @Test
    public void aabbCastFindsBodiesByLayer() {
        // The layers are masks. 22 (16+4+2) shares bit 2 with 1346 (1024+256+64+2), and 1024
        // shares bit 1024, but 24 (16+8) shares nothing. With 1064 (1024+32+8), only 1024 and 24
        // match, and -1 matches all three. Body 103 at x 500 lies outside the cast box.
        phys.setCollisionLayer(phys.createCircle(0, 0, 10, 1e6f, 100), 22);
        phys.setCollisionLayer(phys.createBox(30, 0, 10, 10, 0, 101), 1024);
        phys.setCollisionLayer(phys.createBox(-30, 0, 10, 10, 0, 102), 24);
        phys.createBox(500, 0, 10, 10, 0, 103);
        assertArrayEquals(new int[] {100, 101}, cast(-50, -50, 50, 50, 1346, 8));
        assertArrayEquals(new int[] {101, 102}, cast(-50, -50, 50, 50, 1064, 8));
        assertArrayEquals(new int[] {100, 101, 102}, cast(-50, -50, 50, 50, -1, 8));
        // At most hit indices are written: out is no longer than hit.
        assertEquals(2, cast(-50, -50, 50, 50, -1, 2).length);
    }

    @Test
    public void aabbCastTestsTheShapeNotTheEnlargedTreeBox() {
        phys.createBox(0, 0, 10, 10, 0, 100);
        // The cast region does not touch the shape, so any hit would have come from the
        // broad-phase box alone.
        assertArrayEquals(new int[0], cast(20, -5, 30, 5, -1, 8));
    }

    // Collision pairs

    @Test
    public void registeredPairsComeBackOthersDoNot() {
        // Only types 3 and 4 pair. Body 12, of type 5, overlaps body 10 but is never reported.
        phys.addCollisionPair(3, 4);
        typed(phys.createCircle(0, 0, 10, -1, 10), 3);
        typed(phys.createBox(5, 0, 10, 10, 0, 11), 4);
        typed(phys.createBox(-5, 0, 10, 10, 0, 12), 5);
        // Created the other way round, so one of the two contacts lists the type 4 body first.
        typed(phys.createBox(505, 0, 10, 10, 0, 20), 4);
        typed(phys.createCircle(500, 0, 10, -1, 21), 3);
        steps(1);
        // The same pairs come back on the second step, so pairs are reported for every step in
        // which the bodies still touch, not only when contact begins.
        assertEquals("10-11 20-21", pairs());
        steps(1);
        assertEquals("10-11 20-21", pairs());
    }

    @Test
    public void pairsFollowThePositionsOfTheLastStep() {
        phys.addCollisionPair(3, 4);
        // 1200 units per second is 40 per step: after one step body 10 sits at x 40 on body 11,
        // and after the second it is at 80, past it.
        phys.setVelo(typed(phys.createBox(0, 0, 10, 10, -1, 10), 3), 1200, 0);
        typed(phys.createBox(40, 0, 10, 10, 0, 11), 4);
        steps(1);
        assertEquals("10-11", pairs());
        steps(1);
        assertEquals("", pairs());
    }

    @Test
    public void sameNonZeroGroupOrDisjointLayersAreNotPaired() {
        phys.addCollisionPair(3, 4);
        int player = typed(phys.createCircle(0, 0, 10, -1, 10), 3);
        phys.setCollisionLayer(player, 1);
        phys.setCollisionGroup(player, 1);
        phys.setCollisionGroup(typed(phys.createBox(0, 0, 10, 10, 0, 11), 4), 1);
        // Body 11 shares player's nonzero group 1, and body 12's layer 2 has no bit in common with
        // layer 1, so neither pairs. Body 13's layer 3 shares bit 1 and its group 2 differs, so
        // only 10-13 remains.
        phys.setCollisionLayer(typed(phys.createBox(0, 0, 10, 10, 0, 12), 4), 2);
        int otherGroup = typed(phys.createBox(0, 0, 10, 10, 0, 13), 4);
        phys.setCollisionLayer(otherGroup, 3);
        phys.setCollisionGroup(otherGroup, 2);
        steps(1);
        assertEquals("10-13", pairs());
    }
}
