package ru.cylaren.GameEngine;

import java.util.ArrayList;
import java.util.HashSet;

import org.jbox2d.callbacks.QueryCallback;
import org.jbox2d.collision.AABB;
import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.MassData;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.collision.shapes.ShapeType;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Filter;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.Contact;

/**
 * Bodies in a JBox2D world. A body id is its index in creation order (clear starts again at 0),
 * and the body's user data is the object index passed at creation, which aabbCast and
 * getCollisionPairs report. Density 0 makes a static body; any other density a moving body of
 * mass |density| that moves by its velocity and force only (no gravity, no collision response),
 * so a body that nothing updates stays where it is. Every shape is a sensor: contacts only report
 * overlaps. Coordinates are scaled by SCALE inside JBox2D, whose step moves a body at most
 * 2 units, so a step may cover 2 / SCALE world units.
 */
public class PhysControler {
	private static final float SCALE = 1f / 1024;
	private World world;
	private final ArrayList<Body> bodies = new ArrayList<>();
	/** Registered (typeA, typeB) pairs, as typeA << 32 | typeB. */
	private final HashSet<Long> collisionPairs = new HashSet<>();
	private final Vec2 vector = new Vec2();
	private final AABB queryBox = new AABB();
	private final AABB shapeBox = new AABB();
	private int queryLayer;
	private int[] queryOut;
	private int queryMax;
	private int queryCount;
	private final QueryCallback queryCallback = new QueryCallback() {
		@Override
		public boolean reportFixture(Fixture fixture) {
			// The tree holds enlarged boxes, so the shape's own box is tested again.
			fixture.getShape().computeAABB(shapeBox, fixture.getBody().getTransform(), 0);
			if ((fixture.getFilterData().categoryBits & queryLayer) != 0 && AABB.testOverlap(shapeBox, queryBox)) {
				queryOut[queryCount++] = (Integer) fixture.getBody().getUserData();
			}
			return queryCount < queryMax;
		}
	};

	/**
	 * Advances every moving body: velocity += force / mass · timeStep, then position += velocity ·
	 * timeStep. Afterwards the contacts describe the overlaps at the new positions.
	 */
	public void step(float timeStep, int velocityIterations, int positionIterations) {
		world.step(timeStep, velocityIterations, positionIterations);
		world.getContactManager().collide();
	}
	
	/**
	 * Destroys every body; ids start again at 0. Registered collision pairs stay.
	 */
	public void clear() {
		for (Body body : bodies) {
			world.destroyBody(body);
		}
		bodies.clear();
	}
	
	/**
	 * JBox2D has no world bounds, so the first four values are not used.
	 */
	private void createWorld(float width0, float height0, float width1, float height1, float gravity0, float gravity1) {
		world = new World(new Vec2(gravity0 * SCALE, gravity1 * SCALE));
		world.setAllowSleep(false);
		world.setContinuousPhysics(false);
		// A force stays until it is set again.
		world.setAutoClearForces(false);
	}
	
    /**
     * A box of full width and height centred on (boxX, boxY). Returns the body id.
     */
    public int createBox(float boxX, float boxY, float width, float height, float density, int objectIndex) {
    	PolygonShape shape = new PolygonShape();
    	shape.setAsBox(width / 2 * SCALE, height / 2 * SCALE);
    	// No skin around the box: overlaps are those of the box itself.
    	shape.m_radius = 0;
    	return createBody(boxX, boxY, shape, density, objectIndex);
    }
    
    /**
     * Writes into checkVertex the object indices of at most hit bodies whose shape's bounding box
     * overlaps sprite (minX, minY, maxX, maxY) and whose layer shares a bit with layer (-1 = all),
     * and returns how many were written. level is not used.
     */
    public int aabbCast(float[] sprite, int layer, int level, int[] checkVertex, int hit) {
    	queryCount = 0;
    	if (hit <= 0) {
    		return 0;
    	}
    	queryBox.lowerBound.set(sprite[0] * SCALE, sprite[1] * SCALE);
    	queryBox.upperBound.set(sprite[2] * SCALE, sprite[3] * SCALE);
    	queryLayer = layer;
    	queryOut = checkVertex;
    	queryMax = hit;
    	world.queryAABB(queryCallback, queryBox);
    	queryOut = null;
    	return queryCount;
    }
    
    /**
     * A circle centred on (boxX, boxY). Returns the body id.
     */
    public int createCircle(float boxX, float boxY, float radius, float density, int objectIndex) {
    	CircleShape shape = new CircleShape();
    	shape.m_radius = radius * SCALE;
    	return createBody(boxX, boxY, shape, density, objectIndex);
    }
    
    /**
     * layer is a bit mask (new bodies have -1, all bits). Two bodies can touch only when their
     * layers share a bit.
     */
    public void setCollisionLayer(int objectId, int layer) {
    	Fixture fixture = bodies.get(objectId).getFixtureList();
    	Filter filter = fixture.getFilterData();
    	filter.categoryBits = layer;
    	filter.maskBits = layer;
    	fixture.setFilterData(filter);
    }
       
    /**
     * Bodies in the same non-zero group never touch (new bodies have group 0).
     */
    public void setCollisionGroup(int objectId, int group) {
    	Fixture fixture = bodies.get(objectId).getFixtureList();
    	Filter filter = fixture.getFilterData();
    	// A negative JBox2D group is one whose members never collide.
    	filter.groupIndex = -group;
    	fixture.setFilterData(filter);
    }
    
    /**
     * The type getCollisionPairs matches against the registered pairs (new bodies have 0).
     */
    public void setCollisionType(int objectId, int type) {
    	bodies.get(objectId).getFixtureList().setUserData(type);
    }
    
    /**
     * Resizes the shape in place: half extents for a box, width as the radius for a circle.
     */
    public void setSize(int objectId, float width, float height) {
    	Body body = bodies.get(objectId);
    	Shape shape = body.getFixtureList().getShape();
    	if (shape.getType() == ShapeType.CIRCLE) {
    		shape.m_radius = width * SCALE;
    	} else {
    		((PolygonShape) shape).setAsBox(width * SCALE, height * SCALE);
    	}
    	// Moving the body in place brings its broad-phase box up to date.
    	body.setTransform(body.getPosition(), body.getAngle());
    }
    
    public void setAngle(int objectId, float angle) {
    	Body body = bodies.get(objectId);
    	body.setTransform(body.getPosition(), angle);
    }
    
    /**
     * Sets the world's gravity, which bodies do not feel (see the class comment).
     */
    public void setGravity(float direction0, float direction1) {
    	world.setGravity(vector.set(direction0 * SCALE, direction1 * SCALE));
    }
    
    /**
     * Registers a pair of collision types whose touching bodies getCollisionPairs reports.
     */
    public void addCollisionPair(int first, int second) {
    	collisionPairs.add(((long) first << 32) | (second & 0xffffffffL));
    }
    
    /**
     * Writes the object indices of at most size touching pairs whose types were registered, pair
     * k at 2k and 2k+1 with the body of the pair's first registered type first, and returns the
     * number of pairs. A pair is reported after every step while the bodies overlap.
     */
    public int getCollisionPairs(int[] pairs, int size) {
    	int count = 0;
    	for (Contact contact = world.getContactList(); contact != null && count < size; contact = contact.getNext()) {
    		if (!contact.isTouching()) {
    			continue;
    		}
    		Fixture first = contact.getFixtureA();
    		Fixture second = contact.getFixtureB();
    		long typeA = (Integer) first.getUserData();
    		long typeB = (Integer) second.getUserData();
    		if (!collisionPairs.contains((typeA << 32) | (typeB & 0xffffffffL))) {
    			if (!collisionPairs.contains((typeB << 32) | (typeA & 0xffffffffL))) {
    				continue;
    			}
    			first = second;
    			second = contact.getFixtureA();
    		}
    		pairs[count * 2] = (Integer) first.getBody().getUserData();
    		pairs[count * 2 + 1] = (Integer) second.getBody().getUserData();
    		count++;
    	}
    	return count;
    }

    public void getVelo(int objectId, float[] Velo) {
    	Vec2 velocity = bodies.get(objectId).getLinearVelocity();
    	Velo[0] = velocity.x / SCALE;
    	Velo[1] = velocity.y / SCALE;
    }
    
    /**
     * Ignored for a static body.
     */
    public void setVelo(int objectId, float horisontal, float vertical) {
    	bodies.get(objectId).setLinearVelocity(vector.set(horisontal * SCALE, vertical * SCALE));
    }
    
    /**
     * The force acts at every step until it is set again. Ignored for a static body.
     */
    public void setForce(int objectId, float horisontal, float vertical) {
    	bodies.get(objectId).m_force.set(horisontal * SCALE, vertical * SCALE);
    }
    
    /**
     * Writes x, y, angle and 1 (visible) for each of the first size ids of offsets, four floats
     * per id in their order; an id that names no body (-1) gets four zeros.
     */
    public void getStates(int[] offsets, int size, float[] spriteStates) {
    	for (int i = 0; i < size; i++) {
    		final int id = offsets[i];
    		if (id < 0 || id >= bodies.size()) {
    			spriteStates[i * 4] = spriteStates[i * 4 + 1] = spriteStates[i * 4 + 2] = spriteStates[i * 4 + 3] = 0;
    			continue;
    		}
    		Body body = bodies.get(id);
    		spriteStates[i * 4] = body.getPosition().x / SCALE;
    		spriteStates[i * 4 + 1] = body.getPosition().y / SCALE;
    		spriteStates[i * 4 + 2] = body.getAngle();
    		spriteStates[i * 4 + 3] = 1;
    	}
    }
    
    /**
     * Does nothing: the callers (IceBlock) gate a body's motion with their own flags.
     */
    public void setLimits(int objectId, float upper, float lower) {
    }
    
    /**
     * With false, a world spanning (0,0) to (500,500) with gravity (0, 9.8) is created; true skips
     * world creation entirely.
     */
    public PhysControler(boolean dontCreateWorld){
    	if (!dontCreateWorld){
    		createWorld(0.0f, 0.0f, 500f, 500f, 0f, 9.8f);
    	}
    }

    private int createBody(float x, float y, Shape shape, float density, int objectIndex) {
    	org.jbox2d.dynamics.BodyDef def = new org.jbox2d.dynamics.BodyDef();
    	// A moving body is a JBox2D dynamic body even for a negative density, since JBox2D finds
    	// contacts only where one body is dynamic.
    	def.type = density == 0 ? BodyType.STATIC : BodyType.DYNAMIC;
    	def.position.set(x * SCALE, y * SCALE);
    	def.fixedRotation = true;
    	def.gravityScale = 0;
    	def.userData = objectIndex;
    	Body body = world.createBody(def);
    	FixtureDef fixtureDef = new FixtureDef();
    	fixtureDef.shape = shape;
    	fixtureDef.isSensor = true;
    	fixtureDef.density = 0;
    	fixtureDef.filter.categoryBits = -1;
    	fixtureDef.filter.maskBits = -1;
    	fixtureDef.userData = 0;
    	body.createFixture(fixtureDef);
    	MassData mass = new MassData();
    	mass.mass = Math.abs(density);
    	body.setMassData(mass);
    	bodies.add(body);
    	return bodies.size() - 1;
    }
}
