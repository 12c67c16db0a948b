/*
 * Runs the player character as a state machine held in the static state field: 0 after
 * resetMotion, 1 for a jump arc steered by device tilt, 2 for riding a platform, 3 for the death
 * animation, 4 for the win animation and 5 for flight to a paired sparkle. Each frame update reads
 * the body's velocity from the physics world, computes a new one for the current state and writes
 * it back, and endStep then zeroes it. onTouched sorts contacts by the components on the other
 * object. jump, hangOn, die, tryLand, tryGrab and freeze switch state and set the collision layer,
 * group and type to match. The phase clock is shared with StarfishBehavior.elapsedTime and
 * FlyingFish.baseTime.
 */
package ru.cylaren.Pingvin;

import android.graphics.Color;
import android.util.FloatMath;
import com.solsavex.penguinjump.paid.R;
import ru.cylaren.GameEngine.AnimationTrack;
import ru.cylaren.GameEngine.BodyInstance;
import ru.cylaren.GameEngine.CVar;
import ru.cylaren.GameEngine.GameObject;
import ru.cylaren.GameEngine.SoundSample;

public class PenguinController extends BasicActor {

	/**
	 * Points at the most recently constructed controller; the constructor sets it.
	 */
	public static PenguinController instance;
	/**
	 * Static, so it is shared by every instance; update branches on it each frame and resetMotion
	 * sets it to 0.
	 */
	static int state;
	private static CVar maxXVelocity = CVar.register("PingvinMove_maxv_x",130.f,"max x velocity");
	public static CVar maxYVelocity = CVar.register("PingvinMove_maxv_y",130.f,"max y velocity");
	public static CVar yAcceleration = CVar.register("PingvinMove_ky",-200.f,"y acceleration");
	public static CVar xAcceleration = CVar.register("PingvinMove_kx",150.f,"x acceleration");

	public static CVar tilt = CVar.register("Tilt",-0.7f,"[-pi,pi]");
	private static CVar jumpVelocity = CVar.register("PingvinJump_v",-80.f,"pingva jump velo");
	public static CVar jumpTime = CVar.register("PingvinJump_t",1.4f,"pingva jump time");
	public static CVar lowPassFilter = CVar.register("PingvinLowPassFilter_v",0.9f,"lpf");
	
	public static CVar floorK = CVar.register("PingvinFloorK",5.0f,"lpf");
	
	/**
	 * Size of the sideways impulse a spring gives, before it is divided by game.startSpeed.
	 */
	public static float lateralSpeed = 190;
	public static boolean gameOver = false;
		

	public LevelManager game;
	SoundSample dieSound;
	SoundSample runSound;
	SoundSample runFastSound;
	SoundSample slideSound;
	
	static int stepCount = 0;
	
	SoundSample[] goodSounds = new SoundSample[2];

	AnimationTrack jumpAnim;
	AnimationTrack slideAnim;

	AnimationTrack slideLeftAnim;
	AnimationTrack slideRightAnim;

	AnimationTrack runAnim;
	
	AnimationTrack dieAnim;
	AnimationTrack hitAnim;
	AnimationTrack fallAnim;
	AnimationTrack winAnim;
	float resetX;
	float resetY;
	public static CVar cameraShake = CVar.register("Ice_CameraShake",0.05f,"shake camera factor");
	/**
	 * The last spring touched; touching the same spring again only re-applies velocity, with no
	 * new impulse.
	 */
	public WaterCurrent currentSpring = null;
	float dirX;
	float dirY;
	GameObject self = null;
	/**
	 * The obstacle already handled, so a contact that lasts several frames triggers the obstacle
	 * logic once.
	 */
	GameObject lastHit = null;
	/**
	 * Counts frames down while it is >= 0; an ink splash is allowed only when it is negative, and
	 * each splash sets it to 30.
	 */
	int cooldown = -1;
	GameObject target = null;
	boolean hitFlag = false;
	
	float lastY = 0;
	int boostTimer = 0;
	float timeStep = 0;

	private static CVar cheatMode = CVar.register("CheatMode",0,"chead mode (0,1)");	
	
	/**
	 * Scratch buffer: getVelo fills it, the state logic edits it and setVelo writes it back.
	 */
	public float[] velocity = new float[2];
	/**
	 * Extra velocity added by applyDrag, which shrinks it each call; springs, jump and dive set
	 * it.
	 */
	float[] impulse = { 0,0 };
	
	
	float inputX = 0;
	float inputY = 0;
	float inputZ = 0;
	/**
	 * Values 0 to 3 limit tilt to one half-axis in the jump state; any other value, including the
	 * default -1, leaves tilt unrestricted.
	 */
	public int direction = -1;
	
	SoundSample currentSound = null;
	int soundHandle = -1;
	AnimationTrack lastAnim = null;
	
	float prevTilt = 0;

	public float jumpSpeed = 0;
	public float jumpGravity = 0;

	float phase = 0.f;
	/**
	 * When true the shared timers copy phase; when false they advance by dt on their own. jump
	 * sets it and resetMotion clears it.
	 */
	boolean useFilter = true;

	/**
	 * Seconds of the shake effect left; bounceBack sets it to 3 and jump sets it to 0.
	 */
	float shakeTimer = 0;
	float [] aabbRect = new float[4];
	/**
	 * Four slots, matching the maximum hit count passed to every aabbCast.
	 */
	private int[] hitIds = new int[4];
	FeatureTrigger platform;
	
	protected float slideSpeed = 1.5f;

	float landVolume=1;
	int jumpCount = 1;

	PenguinController (GameObject _self, LevelManager _game) {
		game = _game; 
		gameOver = false;
		self = _self;
		instance = this;
		dieSound = game.engine.sound.loadSound(R.raw.die);
		runSound = game.engine.sound.loadSound(R.raw.run);
		runFastSound = game.engine.sound.loadSound(R.raw.run_fast);
		slideSound = game.engine.sound.loadSound(R.raw.slide);
		
		goodSounds[0] = game.engine.sound.loadSound(R.raw.good);
		goodSounds[1] = game.engine.sound.loadSound(R.raw.good_2);
		
		phase = 0;
		// The chained assignment sets both shared timers to the new phase, 0.
		StarfishBehavior.elapsedTime = FlyingFish.baseTime = phase;
		stepCount = 0;
	}
	 
	
	@Override
	public final void endStep(GameObject go) {
		// Zeroes the body's velocity after the physics step, so update or onTouched must set the
		// velocity again on every frame.
		game.engine.physicsWorld.physics.setVelo(go.body.bodyId, 0, 0);		
	}
	
	@Override final void onTouched (GameObject other) {
		float dx;
		
		WaterCurrent spring = other.getComponent(WaterCurrent.class);
		
		if (spring != null) {
			// Writes the controller's own velocity back onto the body, so the motion it set this
			// frame is what the body keeps.
			game.engine.physicsWorld.physics.setVelo(self.body.bodyId, velocity[0],velocity[1]);
			if (spring != currentSpring) {				
				currentSpring = spring;
				dx = other.body.x - self.body.x; 
				// The spring is left of the penguin when dx < 0, which gives +lateralSpeed and
				// pushes the penguin away from it; a spring on the right gives -lateralSpeed.
				if (dx < 0) dx = lateralSpeed;
				else dx = -lateralSpeed;
				
				// The old sideways impulse is overwritten. If it was still above 20 the new push
				// is halved: with startSpeed 1, 190 becomes 95.
				impulse[0] = Math.abs(impulse[0]) > 20  ? dx/2 : dx;
				impulse[0] /= game.startSpeed;
	
				if (!spring.upward)
				{
					other.body.imageIndex=2;	
					game.achievements.incrementCount(9);
				}
				else {
					// With dx = 190 and startSpeed 1 the strength is -9.5; the sign follows the
					// side of the push.
					spring.strength = -0.05f*dx*game.startSpeed;	
					game.achievements.incrementCount(15);
				}
			spring.playRandomSound();
			}
			} else {
				CoinItem coin = other.getComponent(CoinItem.class);
				if (coin != null) {
					game.engine.physicsWorld.physics.setVelo( self.body.bodyId, velocity[0],velocity[1]);
				} else {
					FixedValueAction coinGen = other.getComponent(FixedValueAction.class); 
					if (coinGen != null) {
						// Value 2 splashes ink at most once per 30-frame cooldown. Any other value
						// plays the slide sound and jumps with a scale of 1.4 for value 1 or 1.1
						// otherwise.
						if (coinGen.value==2)
						{
							game.engine.physicsWorld.physics.setVelo( self.body.bodyId, velocity[0],velocity[1]);	
							
							if (cooldown < 0)
							{
								game.achievements.incrementCount(49);
								cooldown = 30;
								splashInk();
							}
						} else {
							game.engine.sound.pitch = 0.8f + 0.3f*game.engine.random.nextFloat();
							game.engine.sound.volume = 0.8f + 0.3f*game.engine.random.nextFloat();
							game.engine.sound.play(slideSound);
							game.achievements.incrementCount(10);
							game.achievements.appendChar('h');
							// Because the scale is above 1, jump takes its boosted branch, and the
							// floor is set to 80% of the current vertical speed.
							applyJumpLimit(coinGen.value==1?1.4f:1.1f, velocity[1]*0.8f);	
						}
					} else {
						SparkleItem sparkle = other.getComponent(SparkleItem.class);
						if (sparkle != null) {
							// A sparkle with no partner falls back to a plain jump at the current
							// vertical speed.
							if (!tryGrab(other, sparkle, false))
							{	
								game.achievements.incrementCount(48);
								applyJumpLimit(1.f,velocity[1]);
							}
						}
						else { 
							game.engine.physicsWorld.physics.setVelo( self.body.bodyId, velocity[0],velocity[1]);
							if (lastHit != other )
							{
								lastHit = other;
								// Obstacles are ignored while dying. An available double jump also
								// cancels the hit.
								if (!(state == 3) )
								{
									if (!tryDoubleJump())
									{
										game.achievements.incrementCount(8);
										onLanding();
										// die overwrites resetX/resetY with the penguin's own
										// position, so the obstacle's position is read first and
										// stored after die returns.
										float hitX = other.body.x;
										float hitY = other.body.y + 3;
										die(false);
										// the penguin is pulled towards the obstacle, not where it was
										resetX = hitX;
										resetY = hitY;
									} 
								}
							}
						}
					}
				}
		}
	}

	protected void onLanding() {
		
	}


	/**
	 * Looks for another moving body whose SparkleItem has the same direction, and the first match
	 * wins. On success it starts state 5 toward that partner. logginError is stored in hitFlag: on
	 * arrival, true calls jump(1) and false calls hangOn(null). Returns false when no partner
	 * exists, leaving the state as it was.
	 */
	public final boolean tryGrab(GameObject other, SparkleItem sparkle, boolean logginError) {

		hitFlag = logginError;		
		GameObject spark = null;
		
		// find the paired sparkle with the same direction
		for (int i=0;i<game.movingBodies.size();i++)
		{
			spark = game.movingBodies.get(i);
			SparkleItem  s2 = spark.getComponent(SparkleItem.class);
			if ((sparkle.direction == s2.direction) && (other != spark))
			{
				break;
			}
			// Cleared after each non-matching body, so spark is non-null after the loop only if
			// the loop ended on break.
			spark = null;
		}
		
		if (spark != null)
		{
			if (sparkle.isSpecial()) 
				game.achievements.incrementCount(40);
			else 
				game.achievements.incrementCount(47);
			
			float dx, dy;
			float dist2;
			dx = spark.body.x - other.body.x;
			dy = spark.body.y - other.body.y;
			// dist2 is the plain distance, not its square. It makes dirX/dirY a unit vector from
			// the touched sparkle to its partner, which state 5 uses to aim 20 units past the
			// partner.
			dist2 = FloatMath.sqrt(dx*dx+dy*dy);
			dirX = dx / dist2;
			dirY = dy / dist2;
						
			BodyInstance body = self.body;
			// The body shrinks to zero size during the flight; state 5 restores it to startSize
			// times mapScale on arrival.
			self.body.height = 0;
			body.width = 0;
			
			
			state = 5;
			target = spark;
			
			// The same layer, group and type that jump sets.
			game.engine.physicsWorld.physics.setCollisionLayer(self.body.bodyId, 1);
			game.engine.physicsWorld.physics.setCollisionGroup(self.body.bodyId, 1);
			game.engine.physicsWorld.physics.setCollisionType(self.body.bodyId, 0);
			
			game.engine.sound.pitch = 0.8f + 0.3f*game.engine.random.nextFloat();
			game.engine.sound.volume = 0.8f + 0.3f*game.engine.random.nextFloat();
			game.engine.sound.play(game.teleportSound);
			
			return true;
		}
		return false;
		
	}
	
	@Override
	public final void update(float dt, GameObject go) {
			if (cooldown >=0)
				cooldown--;
			timeStep = dt;
			
			// Every state below starts from the velocity the physics world holds now.
			game.engine.physicsWorld.physics.getVelo(go.body.bodyId, velocity);
			if (state == 1) {
				// airborne: steer by tilt and animate the jump arc
				float tilt = game.activity.getTiltForce();
				float tiltX = -game.activity.getGravityX();
				float tiltY = -tilt;

				// restrict the input to the allowed direction
				switch (direction)
				{
					case 0:
						tiltX = 0;
						if (tiltY > 0) tiltY = 0;
					break;
					case 1:	
						tiltX = 0;
						if (tiltY < 0) tiltY = 0;
					break;
					case 2:
						if (tiltX>0) tiltX = 0;
						tiltY = 0;
						break;
					case 3:
						if (tiltX<0) tiltX = 0;
						tiltY = 0;
						break;
				}

				
				prevTilt = tiltY;
				
				inputX = tiltX;
				inputY = tiltY;
				
				
				// Velocity is replaced, not accumulated. With the defaults, tiltY 0.5 gives 0.5 *
				// -200 = -100 before clamping.
				float vleft = inputX*xAcceleration.value;
				float vup = inputY*yAcceleration.value;
				velocity[0] = vleft;
				velocity[1] = vup;
				
				if (velocity[0] > maxXVelocity.value) velocity[0] = maxXVelocity.value;
				if (velocity[0] < -maxXVelocity.value) velocity[0] = -maxXVelocity.value;
				if (velocity[1] > maxYVelocity.value)  velocity[1] = maxYVelocity.value;
				if (velocity[1] < -maxYVelocity.value)  velocity[1] = -maxYVelocity.value;
				
				// jump sets the floor to -100000, so it only has an effect after applyJumpLimit.
				// It runs after the clamp, so a floor above maxYVelocity wins.
				if (velocity[1] < floorLimit)	velocity[1] = floorLimit;

					applyDrag(dt);
					
					game.engine.physicsWorld.physics.setVelo( go.body.bodyId, velocity[0],velocity[1]);
									
					// Since jumpGravity = -2*jumpSpeed/jumpPeriod, s = jumpSpeed*t*(1 - t/T). It
					// is 0 at take-off and landing and reaches f = jumpSpeed*T/4 at mid-jump. With
					// the defaults (-80, 1.4 s), s at 0.7 s is -56 + 28 = -28 = f.
					float s = jumpSpeed*phase + jumpGravity*phase*phase/2;
					go.body.depth = s;
					
					float x = phase / jumpPeriod;
					float f = jumpSpeed*jumpPeriod/4;
					// Size blends linearly from startSize when s = 0 to startSizeMax when s = f,
					// then is scaled by mapScale.
					go.body.width = go.body.height = (game.startSizeMax*s + (f - s)*game.startSize)*LevelManager.mapScale.value/f;
					// alpha rises 0 to 1 to 0 across the jump, so the shadow alpha (1-alpha)*130
					// is 130 at take-off and landing and 0 at the apex.
					float alpha = x > 0.5f?1 - (x - 0.5f)*2:x*2;
					int anim = 0;
					if (jumpGravity!=0)
					{
						anim = (int) (jumpAnim.frameIndices.length * x);
						go.body.imageIndex = anim;
					}
					phase+=dt;

					// Subtracting keeps the leftover time. At landing, a square of side
					// startSize*mapScale around the body is cast. The jump lands only if some hit
					// object's BasicActor reports canInteract; otherwise die(true) runs.
					if (phase > jumpPeriod) { 
						phase-=jumpPeriod;
						
						float size = game.startSize * LevelManager.mapScale.value*0.5f;
						
						aabbRect[0] = go.body.x - size;
						aabbRect[1] = go.body.y - size;
						aabbRect[2] = go.body.x + size;
						aabbRect[3] = go.body.y + size;
						
						int itemCount = game.engine.physicsWorld.physics.aabbCast(aabbRect,1346,0,hitIds,4);
						
						if (itemCount != 0) {
							game.achievements.appendChar('l');
							float distance = 10000; 
							boolean landing = false;
							for(int i=0;i<itemCount;i++) 
							{
								int bodyId = hitIds[i];
								GameObject obj = game.engine.getObject(bodyId);
								if (obj != null) { 
									BasicActor solid = obj.getComponent(BasicActor.class);
									if (solid != null) {
										if (solid.canInteract(go))
										{
											distance = distance > solid.scale ? solid.scale:distance;
											landing = true;
										}
									}
								}
							}
							game.achievements.appendChar('L');
							if (!landing) {
								die(true);
							} 
							// Skipped when die has switched to state 3. If a double jump cancelled
							// the death, the finish check still runs.
							if (!(state == 3)) tryLand(20);
						}
						else {
							die(true);
						}

					} else
					{
						collideSolids(go);
						// Cheat mode acts only in the last 20% of the jump, pulling the body
						// toward any IceBlock whose centre is farther than 30% of its width away.
						if (cheatMode.intValue != 0 && !(phase < jumpPeriod * 0.8f))
						{
							float size = game.startSize * LevelManager.mapScale.value*0.5f;
							
							aabbRect[0] = go.body.x - size;
							aabbRect[1] = go.body.y - size;
							aabbRect[2] = go.body.x + size;
							aabbRect[3] = go.body.y + size;
							int itemCount = game.engine.physicsWorld.physics.aabbCast(aabbRect,1346,0, hitIds, 4);
            
							for (int i=0;i<itemCount;i++)
							{
	            		int bodyId = hitIds[i];
	            		GameObject obj = game.engine.getObject(bodyId);
	            		if ((obj != null) && (obj.getComponent(IceBlock.class)) != null) {
									float dx = obj.body.x - self.body.x;
									float dy = obj.body.y - self.body.y;
									float l = FloatMath.sqrt(dx*dx+dy*dy);
									
									if (l > obj.body.width*0.30f)
									{
										float exp_x = obj.body.x;
										float exp_y = obj.body.y;

// we need reapply the velocity
										game.engine.physicsWorld.physics.getVelo(self.body.bodyId, velocity);
										exp_x = (exp_x-self.body.x)*0.05f;
										exp_y = (exp_y-self.body.y)*0.05f;
										// Dividing by 0.033333335 multiplies by about 30, so a
										// 20-unit offset times 0.05 adds 30 to the current
										// velocity.
										exp_x/=0.033333335f;
										exp_y/=0.033333335f;
										exp_x+=velocity[0];
										exp_y+=velocity[1];
										game.engine.physicsWorld.physics.setVelo(self.body.bodyId, exp_x, exp_y);
									}
	            		}
							}
	            		
						}
					}
	
					int color = Color.argb((int)((1-alpha)*130),0,0,0);

								// Shadow sprite drawn offset by (+1, -1) with the fading colour
								// above.
								game.engine.physicsWorld.addSprite(jumpAnim, (int)(anim%jumpAnim.frameIndices.length), 
									go.body.x + 1.0f, go.body.y - 1.0f,0 , go.body.width, go.body.height, 12, color);						
							}
			
			else if (state == 2) {					
				 	// Leaving the x band 90..170 ends the ride: a double jump turns it into
				 	// jump(1), and otherwise it is a death in water.
				 	if ((go.body.x < 90) || (go.body.x > 170)) {
				 	if (tryDoubleJump())
				 		jump(1);
				 	else {
					 	die(true);
				 	}
				 } else if (go.body.y > platform.endY) {
					applyJumpLimit(1,velocity[1]);
				 } else {
					
					float tilt = -game.activity.getGravityX();
					float tiltY = -game.activity.getTiltForce();

					 // A quick tilt change of more than 1.5 since the last frame adds 100 to the
					 // vertical speed, but only while that speed is below 130.
					 if (((tiltY) - prevTilt < -1.5f) && (velocity[1] < 130))
						velocity[1]+=100;
					
						prevTilt = tiltY;
						
						inputX = tilt;
						velocity[0] = inputX*xAcceleration.value;
					 
	    				if (velocity[0] > maxXVelocity.value) velocity[0] = maxXVelocity.value;
	    				if (velocity[0] < -maxXVelocity.value) velocity[0] = -maxXVelocity.value;
	    				
	    				float level_section = LevelManager.finishY - go.body.y;
	    				
	    				// Within 60 units of finishY a constant deceleration of -v²/(2d) brings
	    				// the speed to zero at the finish line; for v = 100 and d = 50 it is -100
	    				// per second. Elsewhere the speed rises by 40 per second toward 100, or
	    				// drops back toward 100 in proportion to the excess.
	    				if (Math.abs(level_section) < 60)
	    				{
	    					float a = -velocity[1] * velocity[1] / (2*level_section);
	    					velocity[1] += a*dt;
	    				}
	    				else
						if (velocity[1] < 100) velocity[1]+=40*dt;
						else
							if (velocity[1] > 100)
								velocity[1]-=(velocity[1] - 100)*dt;
					
	    				applyDrag(dt);
					game.engine.physicsWorld.physics.setVelo( go.body.bodyId, velocity[0],velocity[1]);
					
					AnimationTrack anim;
					int frameIdx;

					if (velocity[1] > 100)
					{
    						playSound(null);

    						float speedRatio = velocity[0] / xAcceleration.value;

    						if (speedRatio > 1.5f) {
    							anim = slideRightAnim;
    							frameIdx = (int)((speedRatio-1)*1.4f);						
    						}
    						else if (speedRatio< -1.5f) {
    							anim = slideLeftAnim;
    							frameIdx = (int)(-(speedRatio+1)*1.4f);
    						}
    						else
    						{
    							anim = slideAnim;
    							// The frame comes from the y position, so the animation advances
    							// with distance travelled rather than time. abs covers negative y.
    							frameIdx = Math.abs((int)(go.body.y*0.1f) % slideAnim.frameIndices.length);
    						}
					}
					else{
						anim = runAnim;
						playSound(velocity[1]<50?runSound:runFastSound);
						frameIdx = Math.abs((int)(go.body.y*0.25f) % anim.frameIndices.length);
				
					} 
					
					// A one-shot slide sound plays only on a change from run to slide, or from
					// slide to a sideways slide.
					if (((anim == slideRightAnim) || (anim == slideLeftAnim)) && (lastAnim == slideAnim) ||
						 ((anim == slideAnim) && (lastAnim == runAnim)))
					{
						game.engine.sound.pitch = 0.8f + 0.3f*game.engine.random.nextFloat();
						game.engine.sound.volume = 0.8f + 0.3f*game.engine.random.nextFloat();
						game.engine.sound.play(slideSound);
					}

					
					// Only the upper bound needs a clamp, because every branch gives a
					// non-negative index.
					if (frameIdx >= anim.frameIndices.length) frameIdx = anim.frameIndices.length - 1;
					game.engine.assetLoader.assignAnimation(self.body, anim);
					go.body.imageIndex = frameIdx;
					lastAnim = anim;
					
					int color = Color.argb(100,0,0,0);
					
					game.engine.physicsWorld.addSprite(anim, frameIdx, go.body.x + 0.5f, go.body.y - 0.5f, 		
							0,25,25,12,color);	
					
					tryLand(15);
				}
					
				// A splash particle is emitted for every 3 units of vertical travel.
				if (Math.abs(go.body.y - lastY) > 3) {
					game.engine.physicsWorld.setPendingAngle(game.engine.random.nextFloat()*6.28f);
					game.engine.physicsWorld.setPendingColor(Color.argb(95,55,64,76));
					game.engine.physicsWorld.emitParticle(game.waterSfx, go.body.x,go.body.y-3, go.body.depth, 19,19,9); 
					lastY = go.body.y;	
				}
			}
			else
			if (state == 3) {
				
				// phase counts down from 1 at 1.5 per second, so the death lasts about 0.67 s
				// before gameOver is set.
				if (phase < 0) gameOver = true;
				else { 
					phase-=1.5f*dt;
					
					int anim = (int)((1 - phase) * dieAnim.frameIndices.length); 
					
					if (anim >= dieAnim.frameIndices.length) 
						anim = dieAnim.frameIndices.length - 1;
					
					go.body.imageIndex = anim;
					
					// A body shrunk to zero width, as during sparkle flight, stays zero-sized.
					if (go.body.width != 0)
					{
						go.body.width = go.body.height =  LevelManager.mapScale.value*game.startSize;
					}
					
					if (dieAnim == hitAnim)
					{	
						float fxSize = (go.body.width*2);
						game.engine.physicsWorld.addSprite(game.waterDeadSfx, anim, go.body.x,go.body.y, go.body.depth, fxSize,fxSize, 5, -1); 
					}
					
					// The velocity covers half the remaining gap to the reset point each frame, so
					// the body eases toward it.
					float dx = 0.5f*(resetX-self.body.x) / dt;
					float dy = 0.5f*(resetY-self.body.y) / dt;
					
					game.engine.physicsWorld.physics.setVelo(self.body.bodyId, dx,dy);
					
				}
			} else
			if (state == 4)
			{
				if (!(phase < 0))
				{
					// With the default slideSpeed of 1.5 the win animation takes about 0.67 s and
					// then holds its last frame.
					phase-=slideSpeed*dt;
				
					int anim = (int)((1 - phase) * winAnim.frameIndices.length);
				
					if (anim >= winAnim.frameIndices.length) anim = winAnim.frameIndices.length-1;
					go.body.imageIndex = anim;
				}
			}else if (state == 5)
			{
				// fly towards the paired sparkle
				float tx = target.body.x; 
				float ty = target.body.y; 
				
				// The aim point is 20 units past the partner along the flight direction. Arrival
				// counts within 10 units, and until then the body moves at 100 units per second
				// toward it.
				tx+=dirX*20;
				ty+=dirY*20;
				
				float dx = tx - self.body.x;
				float dy = ty - self.body.y;
				
				float dist2 = FloatMath.sqrt(dx*dx+dy*dy);
				
				if (dist2 < 10) {
					self.body.width = self.body.height = game.startSize*LevelManager.mapScale.value;
					if (hitFlag) jump(1);
					else hangOn(null);
				}
				else {
					game.engine.physicsWorld.physics.setVelo(self.body.bodyId, dx *(100/dist2), dy*(100/dist2));
				}
				
				
			}
			
			if (shakeTimer > 0)
			{
				// During the shake the velocity equals the full offset over dt, which pins the
				// body to the reset point. The two teleport sprites spin with angles tied to the
				// time remaining.
				float dx = (resetX-self.body.x) / dt;
				float dy = (resetY-self.body.y) / dt;
				
				game.engine.physicsWorld.physics.setVelo(self.body.bodyId, dx,dy);
				
				float prevShake = shakeTimer;
				shakeTimer -= dt;
				
				game.engine.physicsWorld.setPendingAngle(prevShake*5);
				game.engine.physicsWorld.addSprite(game.teleports,1, go.body.x,go.body.y,go.body.depth,35,52.5f,5,-1);				
				game.engine.physicsWorld.setPendingAngle(prevShake*13);
				
				game.engine.physicsWorld.addSprite(game.teleports,2, go.body.x,go.body.y,go.body.depth,52.5f,52.5f,5,-1);								
				
			}
			
			if (state != 3) {
				if (useFilter) 
				{
					// Copying phase counts a step each time phase wraps back below the previous
					// value. With the filter off, the timers run on dt and wrap at jumpPeriod.
					if (StarfishBehavior.elapsedTime > phase) stepCount++;  
					StarfishBehavior.elapsedTime = phase;
				}
				else { 
					StarfishBehavior.elapsedTime+= dt;
					if ((StarfishBehavior.elapsedTime > jumpPeriod))
					{
						stepCount++;
						StarfishBehavior.elapsedTime -= jumpPeriod;
					}
				}
	
				if (useFilter) FlyingFish.baseTime = phase;
				else {
					FlyingFish.baseTime+= dt;
					if (FlyingFish.baseTime > jumpPeriod) FlyingFish.baseTime -= jumpPeriod;
					
				}

			}
			
			// A five-frame trail of body-shaped particles follows each double jump.
			if (boostTimer > 0)
			{
				boostTimer--;
				game.engine.physicsWorld.setPendingDelay(0.1f);
				game.engine.physicsWorld.setPendingColor(Color.argb( 100, 250, 250, 250));
				game.engine.physicsWorld.setBurstCount(go.body.imageIndex);
				game.engine.physicsWorld.emitParticle(go.body.animation, go.body.x,go.body.y,go.body.depth,go.body.width,go.body.height, 16);
				
			}
			
	}

	/**
	 * Stops the loop sound, clears the input and impulse, zeroes the velocity and sets state 0.
	 * Callers that need another state set it afterwards.
	 */
	public final void resetMotion() {

		playSound(null);
		
		useFilter = false;		
		inputY = 0;
		inputX = 0;
		inputZ = 0;
		
		impulse[1] = impulse[0] = 0;
		game.engine.physicsWorld.physics.setVelo(self.body.bodyId, 0,0);
		state = 0;
	}
	
	/**
	 * Uses the dt stored by the last update and sets a velocity that covers half the offset in one
	 * frame.
	 */
	public final void steerToward(float x, float y)
	{
		float dx = (x-self.body.x) / timeStep;
		float dy = (y-self.body.y) / timeStep;
		dx/=2;
		dy/=2;		
		game.engine.physicsWorld.physics.setVelo(self.body.bodyId, dx, dy);
	}

	/**
	 * Acts only when the sample changes: it stops the previous stream, then starts s looping, or
	 * stays silent when s is null.
	 */
	private void playSound(SoundSample s) {
		if (currentSound!=s) {
			if (soundHandle!=-1)
				game.engine.sound.stopStream(soundHandle);
			currentSound = s;
			soundHandle = -1;
			
			if (s!=null) {
				game.engine.sound.looping = true;
				soundHandle = game.engine.sound.play(s);
			}
		}
	}

	/**
	 * The decay is frame-rate independent: per second, x keeps 5% of the impulse and y keeps 30%.
	 * With dt 0.1, dragX is about 0.74. game.currentWarning*5 is added to the x impulse before the
	 * decay.
	 */
	private void applyDrag(float timeStep) {
		float dragY = (float) Math.pow(0.3,timeStep);
		
		float dragX = (float) Math.pow(0.05,timeStep);
		impulse[0] += (float) (game.currentWarning * 5);		
		
		impulse[0]*=dragX;
		impulse[1]*=dragY;
		
		velocity[0] += impulse[0];
		velocity[1] += impulse[1];
	}


	/**
	 * Order matters: jump resets floorLimit, so the floor must be set after it.
	 */
	private void applyJumpLimit(float s, float base) {		
		jump(s);
		floorLimit = base;
	}	
	
	/**
	 * Starts a 3-second shake that holds the body at its current position. The reset point is
	 * taken after resetMotion.
	 */
	final void bounceBack() {
		
		gameOver = false;
		shakeTimer = 3;
		resetMotion();
		resetX = self.body.x;
		resetY = self.body.y;
		game.engine.sound.pitch = 0.8f + 0.3f*game.engine.random.nextFloat();
		game.engine.sound.volume = 1.7f + 0.3f*game.engine.random.nextFloat();		
		game.engine.sound.play(game.retrySound);
		
	}

	/**
	 * Casts the body's square with mask 1064 and ORs isBlocking over up to four hits; it is true
	 * if any of them blocks.
	 */
	final boolean collideSolids(GameObject go) {
		boolean retVal = false;
		float size = game.startSize * LevelManager.mapScale.value*0.5f;
		
		aabbRect[0] = go.body.x - size;
		aabbRect[1] = go.body.y - size;
		aabbRect[2] = go.body.x + size;
		aabbRect[3] = go.body.y + size;
		
		int itemCount = game.engine.physicsWorld.physics.aabbCast(aabbRect,1064,0,hitIds,4);
		
		for (int i=0;i<itemCount;i++)
		{
    		int bodyId = hitIds[i];
    		GameObject obj = game.engine.getObject(bodyId);
    		if (obj!=null) {
    			BasicActor solid = obj.getComponent(BasicActor.class);
    			if (solid!=null)
    				retVal|=solid.isBlocking(go);
    		}
		}
		return retVal;
	}
	

	/**
	 * Only the vertical distance to the finish is tested. On success it plays one of the two good
	 * sounds and switches to the win state with phase 1, passing both offsets to finishLevel.
	 * resetMotion comes before state = 4 because it sets state to 0.
	 */
	private boolean tryLand(float threshold) {
		float level_section_y = LevelManager.finishY - self.body.y;
		float level_section_x = LevelManager.finishX - self.body.x;
		
		if (Math.abs(level_section_y)<threshold) 
		{
			game.engine.sound.volume = landVolume;
			game.engine.sound.play(goodSounds[game.engine.random.nextInt(2)]);
			
			resetMotion();
			state = 4;
			phase = 1;
			game.engine.assetLoader.assignAnimation(self.body, winAnim);
			
			game.activity.finishLevel(level_section_x,level_section_y);

			return true;
		}
		return false;
	}

	/**
	 * Succeeds only when bit 0 of the pointer flags is set and a jump is left. It only uses up the
	 * jump and starts the trail; callers decide what motion follows.
	 */
	public final boolean tryDoubleJump() {
		if (((game.engine.state.pointers.flags & 1) != 0) && (jumpCount > 0))
		{
			boostTimer = 5;
			jumpCount--;
	
			game.engine.sound.pitch = 0.8f + 0.3f*game.engine.random.nextFloat();
			game.engine.sound.volume = 0.8f + 0.3f*game.engine.random.nextFloat();
			game.engine.sound.play(game.teleportSound);            	
			return true;
		} 
		
		return false;
	}
	
	/**
	 * An available double jump cancels the death entirely. Otherwise it records the death,
	 * captures the reset point, and enters state 3 with the water or fall animation.
	 */
	final void die(boolean inWater)  {
		if (!tryDoubleJump()){
			if (inWater)
			{
				game.achievements.incrementCount(2);
				
				if (game.activity.levelOverlay.hasActiveFlashes())
					game.achievements.incrementCount(23);
				if (game.isWarningActive())
					game.achievements.incrementCount(45);
				game.achievements.appendChar('D');	
			}	
			resetX = self.body.x;
			resetY = self.body.y;
			game.engine.sound.play(dieSound);
			resetMotion();
			
			state = 3;			
			phase = 1;
			
			
			dieAnim = (inWater)?hitAnim:fallAnim;
			game.engine.assetLoader.assignAnimation(self.body, dieAnim);
			int friendsJoined = 0;
			if (game.activity.avatarUsers!=null)
			{
				friendsJoined = game.activity.avatarUsers.size(); 
			}
			Engine.logError("Level_"+game.getLevelId(), "Death", "Num friends: "+friendsJoined);			
			LevelManager.onReset();
			game.achievements.matchPatterns();
		}
	}

	/**
	 * A null argument keeps the previous platform. The vertical speed is cut by 10% on boarding.
	 */
	final public void hangOn(FeatureTrigger p) {
				if (p!=null)
					platform = p;
				inputY = 0;
				inputX = 0;
				inputZ = 0;
				
				impulse[1] = impulse[0] = 0;
				
				state = 2;
				game.engine.physicsWorld.physics.setCollisionLayer(self.body.bodyId,1664);
				game.engine.physicsWorld.physics.setCollisionGroup(self.body.bodyId, 0);
				game.engine.physicsWorld.physics.setCollisionType(self.body.bodyId, 3);
				game.engine.physicsWorld.physics.getVelo(self.body.bodyId, velocity);
				game.engine.physicsWorld.physics.setVelo(self.body.bodyId, velocity[0],velocity[1]*0.9f);
	}

	/**
	 * s scales both the arc height and its period. With s = 1: speed -80, period 1.4, gravity
	 * about 114.3. When s > 1, an upward impulse of 250 is set and the speed is multiplied by 23.
	 * phase is left unchanged.
	 */
	public final void jump(float s) {
			float speedFactor = 1;
			playSound(null);
			floorLimit = -100000;
			shakeTimer = 0;
			
					state = 1;
					
					useFilter = true;
					
					game.engine.physicsWorld.physics.setCollisionLayer(self.body.bodyId,1);
					game.engine.physicsWorld.physics.setCollisionGroup(self.body.bodyId, 1);
					game.engine.physicsWorld.physics.setCollisionType(self.body.bodyId, 0);
					if (s > 1)
					{
						impulse[0] = 0;
						impulse[1] = 250;
						speedFactor = 23;
					}
					
				jumpSpeed = speedFactor * (jumpVelocity.value * s);
				jumpPeriod = jumpTime.value * s;
				
				
				jumpGravity = -2 * jumpSpeed / jumpPeriod;

				game.engine.assetLoader.assignAnimation(self.body, jumpAnim);
	}

	/**
	 * Stops all motion and gives the body the same collision settings as hangOn.
	 */
	public final void freeze() {
		resetMotion();
		game.engine.physicsWorld.physics.setCollisionLayer(self.body.bodyId,1664);
		game.engine.physicsWorld.physics.setCollisionGroup(self.body.bodyId, 0);
		game.engine.physicsWorld.physics.setCollisionType(self.body.bodyId, 3);
	}	

	/**
	 * Static, so all instances and the shared timers use the last jump's period.
	 */
	static float jumpPeriod=0;
	float floorLimit = -100000; 
	/**
	 * Replaces the vertical impulse, which applyDrag adds to velocity while it decays.
	 */
	public void dive() {
		impulse[1] = -350;	
	}

	public void splashInk() {
		game.activity.levelOverlay.addFlashEffect(1);
		
	}
}
