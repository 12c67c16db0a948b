/*
 * Animates a starfish that surfaces and dives in time with the penguin's jumps and throws the
 * penguin upward when stepped on while surfaced. update maps the shared elapsedTime, the step
 * count and a parity offset onto a cycle of two jump periods with four phases: surface, dive,
 * under water and rising. Each phase sets the collision layer and type, the frame and the size.
 * canInteract launches the penguin and switches to the up animation through setMode, and a later
 * dive switches back. When item 3 is unlocked the starfish may be reversed, which skips update and
 * shows the last normal frame.
 */
package ru.cylaren.Pingvin;

import android.util.FloatMath;

import com.solsavex.penguinjump.paid.R;
import ru.cylaren.GameEngine.AnimationTrack;
import ru.cylaren.GameEngine.CVar;
import ru.cylaren.GameEngine.GameObject;
import ru.cylaren.GameEngine.SoundSample;

//Biheviorniy aktor morskoy zvezdyi.
public final class StarfishBehavior extends BasicActor {
    private static CVar highPartFactor = CVar.register("Star_HighPart", 0.2f, "how much on water");
    private static CVar changePartFactor = CVar.register("Star_ChangePart", 0.2f, "how much between");
    private static CVar deltaTimeOffset = CVar.register("Star_PingvaDTime", 0.2f, "delta time");
    private static CVar depthLimit = CVar.register("Star_Depth", 10.0f, "how deep in water");

    /**
     * Static, so all starfish read the same clock.
     */
    public static float elapsedTime = 0;
    boolean reversed = false;
    int frameIndex=0;
    /**
     * 0 or 1; starfish with opposite parity run half a cycle apart.
     */
    int parityOffset=0;
    int steps=0;
    boolean soundPending = true;

    LevelManager game;
    GameObject owner;

    AnimationTrack normalAnim;
    AnimationTrack upAnim;
    AnimationTrack currentAnim;

    int minFrame;
    int maxFrame;
    float slowFactor;
    float depth;

    SoundSample steppedSound;
    SoundSample upSound;

    StarfishBehavior(LevelManager game, GameObject target, boolean evenParity) {
        this.game = game;
        normalAnim=game.star;
        upAnim=game.starStep;
        currentAnim=normalAnim;
        minFrame=9;
        maxFrame=14;
        slowFactor=highPartFactor.value;
        depth=depthLimit.value;
        game.engine.assetLoader.assignAnimation(target.body, currentAnim);
        parityOffset=evenParity?0:1;
        owner=target;
        steppedSound = this.game.engine.sound.loadSound(R.raw.starfish_steped);
        upSound  = this.game.engine.sound.loadSound(R.raw.starfish_up);

        this.reversed=this.game.inventory.isUnlocked(3)?game.engine.random.nextBoolean() : false;
    }

    @Override
    public final void beginStep(GameObject entity) {
        soundPending = true;
        entity.body.imageIndex = 0;
        if (reversed) entity.body.imageIndex=normalAnim.frameIndices.length-1;
    }

    @Override
    public final void endStep(GameObject arg) {}

    @Override
    public final void update(float deltaTime, GameObject entity) {
        if (reversed) return;
        float jumpTime = PenguinController.jumpPeriod*2.0f;
        float p=elapsedTime/PenguinController.jumpPeriod;
        int parity=((PenguinController.stepCount+parityOffset)%2);
        // a is the position in the cycle. Example: with period 1, elapsedTime 0.5, an odd parity
        // and offset 0.2, a = 0.2 + 1.5 = 1.7. If a passes jumpTime no phase matches, so frame 0
        // shows and the collision settings stay as they were.
        float a = deltaTimeOffset.value + ((float)p+(float)parity)*PenguinController.jumpPeriod;
        // Phase lengths as fractions of the cycle: slowFactor on the surface, changePartFactor
        // each for diving and rising, and b under water. With defaults 0.2 and 0.2 and period 1,
        // the bounds are 0.4, 0.8, 1.6 and 2.0.
        float b = 1.0f-slowFactor-changePartFactor.value*2.0f;
        float factorA=slowFactor*jumpTime;
        float factorB=changePartFactor.value*jumpTime;
        float factorC=b*jumpTime;

        float fa=factorA;
        float fb=factorA+factorB;
        float fc=fb+factorC;
        float fd=jumpTime;

        float p1;

        frameIndex=0;

        if (a<=fa) {
            //Na poverhnosti
            game.engine.physicsWorld.physics.setCollisionLayer(owner.body.bodyId, 22);
            game.engine.physicsWorld.physics.setCollisionType(owner.body.bodyId, 8);
            frameIndex=0;
            soundPending=true;
        } else if (a<=fb) {
            //Pogruzhenie
            soundPending=true;
            // After a bounce the up animation stays until at least one rising frame has run; the
            // next dive then restores normal mode and skips this frame's update.
            if (currentAnim==upAnim && steps>0) {
                setMode(false);
                return;
            }
            // p1 falls from 1 to 0 across the dive, so the frame moves from 0 toward minFrame and
            // the size shrinks from 1.0 to 0.85 of 2.45 map-scale units.
            p1 = (fb-a)/(jumpTime*changePartFactor.value);			//ot 1 do 0
            frameIndex=(int)(0.0f + (1.0f-p1)*(minFrame+0));
            entity.body.width=entity.body.height= (0.85f+p1*(p1*0.15f))*2.45f*LevelManager.mapScale.value;
        } else if (a<=fc) {
            //Pod vodoy
            game.engine.physicsWorld.physics.setCollisionLayer(owner.body.bodyId, 2048);
            game.engine.physicsWorld.physics.setCollisionType(owner.body.bodyId, 0);
            soundPending=true;
            frameIndex=minFrame;
        } else if (a<=fd) {
            //Vsplyitie
            game.engine.physicsWorld.physics.setCollisionLayer(owner.body.bodyId, 22);
            game.engine.physicsWorld.physics.setCollisionType(owner.body.bodyId, 8);
            if (soundPending) {
                soundPending=false;
                game.engine.sound.pitch=0.3f+game.engine.random.nextFloat()*0.3f;
                game.engine.sound.volume=0.8f+game.engine.random.nextFloat()*0.3f;
                game.engine.sound.play(upSound);
            }
            // p1 falls from 1 to 0 while rising, so the frame moves from minFrame to maxFrame and
            // the size grows from 0.85 back to 1.0 of the base.
            p1 = (fd-a)/(jumpTime*changePartFactor.value);
            frameIndex=(int)(minFrame + (1.0f-p1)*(maxFrame-minFrame));
            entity.body.width=entity.body.height= (1.0f-(p1*p1*0.15f))*2.45f*LevelManager.mapScale.value;
            // steps counts rising frames, not cycles; the dive branch only needs it to be above
            // zero.
            steps++;
        }

        if (frameIndex>=currentAnim.frameIndices.length) frameIndex=currentAnim.frameIndices.length-1;
        entity.body.animation= currentAnim;
        entity.body.imageIndex = frameIndex;
    }

    private void setMode(boolean upward) {
        if (upward) {
            currentAnim=upAnim;
            minFrame=5;
            maxFrame=11;
            // Up mode has a much shorter surface phase and uses frames 5 to 11 of the step track.
            slowFactor=0.05f;
            depth=40.0f;
            steps=0;
        } else {
            currentAnim=normalAnim;
            minFrame=9;
            maxFrame=14;
            slowFactor=highPartFactor.value;
            depth=depthLimit.value;
        }
    }

    //Interaktsiya s morskoy zvezdoy.
    @Override
    final boolean canInteract(GameObject entity) {
        float dx = entity.body.x-owner.body.x;
        float dy = entity.body.y-owner.body.y;

        if (FloatMath.sqrt(dx*dx+dy*dy) < owner.body.width*0.5f) {
            // A non-zero frame means the starfish is not on the surface, so the touch only counts
            // achievement 12 and fails, unless the starfish is reversed.
            if (this.frameIndex != 0 && !reversed) {
                game.achievements.incrementCount(12);
                return false;
            }
            setMode(true);

            //Podbrasivaem pingvina v vozduh
            PenguinController pc = entity.getComponent(PenguinController.class);
            float iXs = pc.velocity[0];
            float vs = FloatMath.sqrt(pc.velocity[0]*iXs+pc.velocity[1]*pc.velocity[1]);
            // The shake grows with the penguin's speed; for example, a speed of 10 gives 0.2 plus
            // ten times the cameraShake value.
            game.engine.physicsWorld.view.startShake(0.2f + PenguinController.cameraShake.value * vs);
            pc.jump(scale);
            game.achievements.incrementCount(11);
            game.achievements.appendChar('s');
            game.engine.sound.pitch=0.9f+game.engine.random.nextFloat()*0.4f;
            game.engine.sound.volume=0.8f+game.engine.random.nextFloat()*0.3f;
            game.engine.sound.play(steppedSound);
            return true;
        } else
            return false;
    }
}
