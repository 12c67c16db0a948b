/*
 * Checks what each kind of landing target does to the penguin, one level at a time. load builds a
 * first-pack level in the stopped engine and takes the new controller and its object. actors and
 * object find targets among the engine's objects. landOn puts the penguin over a target, sets the
 * shared static state to 1 and returns the target's canInteract answer; each test then reads the
 * controller's static state, its jump period and its fields. Because state and the level are
 * shared, every landing sets state itself, and a test reloads the level when an earlier step has
 * changed things.
 */
package ru.cylaren.Pingvin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.cylaren.GameEngine.DeviceGLES20;
import ru.cylaren.GameEngine.GameObject;

/**
 * What each landing target answers when the penguin's arc ends on it (its canInteract, as the
 * landing cast calls it) or when it touches the sliding penguin. The levels come from levels0
 * through PingvinActivity.loadLevel, with the engine thread stopped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameHost.HostApp.class, shadows = DeviceGLES20.class)
public class LandingRulesTest {

    /**
     * Set once per test by start and released by close, so each test has its own activity and
     * engine.
     */
    private GameHost game;
    /**
     * Both are read again after every load, so they belong to the level just built and not to one
     * an earlier load made.
     */
    private PenguinController pc;
    private GameObject player;

    @Before
    public void start() {
        game = GameHost.launch();
        assertTrue(game.waitForScreen(1, 400));
        game.activity.gameEngine.stop(false); // no frames run while the test moves the penguin
    }

    @After
    public void close() {
        game.close();
    }

    private void load(int level) {
        // These are the same three steps PlayLevelTest.play takes before tapping Play, here with
        // loadLevel called directly instead of going through the map.
        LevelManager.maxLevels[0].setIntValue(level);
        game.activity.gameState.setOverrideLevel(level);
        game.activity.loadLevel();
        pc = PenguinController.instance;
        player = pc.self;
    }

    /**
     * Walks the engine's objects in index order and keeps every component of the given kind, so
     * get(0) on the result is the first such actor in the engine's list; an empty list makes that
     * get throw.
     */
    private <T> List<T> actors(Class<T> kind) {
        List<T> found = new ArrayList<>();
        for (int i = 0; i < game.activity.gameEngine.getObjectCount(); i++) {
            T actor = game.activity.gameEngine.getObject(i).getComponent(kind);
            if (actor != null) found.add(actor);
        }
        return found;
    }

    /**
     * Matches by identity, not equals, to find the object that owns this actor; an actor that no
     * engine object holds ends the test with an AssertionError.
     */
    private GameObject object(BasicActor actor) {
        for (int i = 0; i < game.activity.gameEngine.getObjectCount(); i++) {
            GameObject go = game.activity.gameEngine.getObject(i);
            if (go.getComponent(BasicActor.class) == actor) return go;
        }
        throw new AssertionError("no object for " + actor);
    }

    /** The arc ends over the actor's centre, shifted by dx. */
    private boolean landOn(BasicActor actor, float dx) {
        GameObject target = object(actor);
        // With dx 0 the penguin sits exactly on the target's centre; passing the target's full
        // width moves it one width away, which the tests use as the out-of-reach case.
        player.body.x = target.body.x + dx;
        player.body.y = target.body.y;
        // state is static and the landings change it, so it is set again before each call; 1 is
        // the value a normal landing leaves unchanged.
        PenguinController.state = 1;
        return actor.canInteract(player);
    }

    private IceBlock ice(int flags) {
        // Flags must match exactly, so a block that carries more than one of the bits 2, 4 and 8
        // is never returned for a single one of them.
        for (IceBlock ice : actors(IceBlock.class)) if (ice.flags == flags) return ice;
        throw new AssertionError("no ice with flags " + flags);
    }

    @Test
    public void iceKindsAndJumpPlatform() {
        load(2);
        IceBlock plain = ice(0);
        assertTrue(landOn(plain, 0));
        assertEquals(1, PenguinController.state);
        // A plain landing restarts the jump with the base period: jumpPeriod equals jumpTime.value
        // to within 1e-4.
        assertEquals(PenguinController.jumpTime.value, PenguinController.jumpPeriod, 1e-4f);
        assertFalse("out of reach", landOn(plain, object(plain).body.width));

        IceBlock crack = ice(4);
        assertTrue(landOn(crack, 0));
        // The cracked block (flag 4) gains bit 2 on its first landing and from then on answers
        // false, like the block that starts broken (flags 2).
        assertTrue("broken after one jump", (crack.flags & 2) != 0);
        assertFalse(landOn(crack, 0));
        assertFalse(landOn(ice(2), 0));

        IceBlock melt = ice(8);
        // The counter of achievement 39 is read before the landing, so the check holds whatever an
        // earlier run left in it; one landing on melting ice adds exactly one.
        int melted = game.activity.gameState.achievements.achievements[39].matchStart;
        assertTrue(landOn(melt, 0));
        assertEquals(melted + 1, game.activity.gameState.achievements.achievements[39].matchStart);
        float size = object(melt).body.width;
        // A single 0.03 s update of the melting block is enough to make its width smaller than
        // before.
        melt.update(0.03f, object(melt));
        assertTrue("melting ice shrinks", object(melt).body.width < size);

        FeatureTrigger jumpPlatform = actors(FeatureTrigger.class).get(0);
        // The level's first FeatureTrigger is immediate, and landing on it leaves state 1, so the
        // jump goes on.
        assertTrue(jumpPlatform.immediate);
        assertTrue(landOn(jumpPlatform, 0));
        assertEquals(1, PenguinController.state);
    }

    @Test
    public void whaleDolphinAndTurtle() {
        load(3);
        assertTrue(landOn(actors(Booster.class).get(0), 0));
        // The whale's jump lasts 1.4 times the base period: with jumpTime.value 1.0 the period
        // would be 1.4.
        assertEquals("whale: strong jump", 1.4f * PenguinController.jumpTime.value, PenguinController.jumpPeriod, 1e-4f);

        Dolphin dolphin = actors(Dolphin.class).get(0);
        assertTrue(landOn(dolphin, 0));
        assertEquals(PenguinController.jumpTime.value, PenguinController.jumpPeriod, 1e-4f);
        assertFalse(landOn(dolphin, object(dolphin).body.width));

        Turtle turtle = actors(Turtle.class).get(0);
        assertTrue(landOn(turtle, 0));
        // Landing on the turtle sets state 0 and makes the controller the turtle's rider.
        assertEquals("riding: the penguin is frozen on the turtle", 0, PenguinController.state);
        assertSame(pc, turtle.rider);
    }

    @Test
    public void slideSealSharkAndHole() {
        load(4);
        FeatureTrigger slide = actors(FeatureTrigger.class).get(0);
        // Unlike level 2's platform, this FeatureTrigger is not immediate: landing on it sets
        // state 2, and like the others it rejects a landing one full width off its centre.
        assertFalse(slide.immediate);
        assertTrue(landOn(slide, 0));
        assertEquals("hangs on and slides", 2, PenguinController.state);
        assertFalse(landOn(slide, object(slide).body.width));

        WaterCurrent seal = actors(WaterCurrent.class).get(0);
        // Landed one unit left of the seal's centre, the penguin takes the seal as currentSpring
        // and gets a negative x impulse, away from it.
        assertTrue(landOn(seal, -1));
        assertSame(seal, pc.currentSpring);
        assertTrue("pushed away from the seal", pc.impulse[0] < 0);

        // The level is reloaded so the seal's spring and impulse do not carry into the shark
        // check.
        load(4);
        SharkBehavior shark = actors(SharkBehavior.class).get(0);
        GameObject sharkObject = object(shark);
        player.body.x = sharkObject.body.x;
        player.body.y = sharkObject.body.y;
        PenguinController.state = 1;
        // The shark's reaction depends on elapsed as a fraction of duration: at 0.1 it does not
        // block and state stays 1; at 0.45 the call sets state 3, and its return value is not
        // checked.
        shark.elapsed = shark.duration * 0.1f;
        assertFalse("before its jump the shark only shows", shark.isBlocking(player));
        assertEquals(1, PenguinController.state);
        shark.elapsed = shark.duration * 0.45f;
        shark.isBlocking(player);
        assertEquals("eaten", 3, PenguinController.state);

        load(4);
        // The hole is the object whose animation is the level's hole animation, compared by
        // identity; the last match wins, and with no match hole stays null.
        GameObject hole = null;
        for (int i = 0; i < game.activity.gameEngine.getObjectCount(); i++) {
            GameObject go = game.activity.gameEngine.getObject(i);
            if (go.body.animation == game.activity.gameState.hole) hole = go;
        }
        // State 2 is the slide; a collision with the hole from there sets state 3, the same value
        // the shark gives.
        PenguinController.state = 2;
        new CollisionHandler().onCollision(player, hole);
        assertEquals("falls into the hole", 3, PenguinController.state);
    }

    @Test
    public void teleportFliesToItsPair() {
        load(6);
        List<SparkleItem> sparkles = actors(SparkleItem.class);
        SparkleItem input = sparkles.get(0);
        assertTrue(landOn(input, 0));
        // The first SparkleItem in engine order is the entry: landing on it sets state 5 and makes
        // the object of the second SparkleItem the controller's target.
        assertEquals(5, PenguinController.state);
        assertSame(object(sparkles.get(1)), pc.target);
    }
}
