package ru.cylaren.GameEngine;

public class PhysControler {
	public native void step(float timeStep, int velocityIterations, int positionIterations);
	
	public native void clear();
	
	private native void createWorld(float width0, float height0, float width1, float height1, float gravity0, float gravity1);
	
    public native int createBox(float boxX, float boxY, float width, float height, float angle, int type);
    
    public native int aabbCast(float[] sprite, int layer, int level, int[] checkVertex, int hit);
    
    public native int createCircle(float boxX, float boxY, float width, float height, int type);
    
    public native void setCollisionLayer(int objectId, int layer);
       
    public native void setCollisionGroup(int objectId, int group);
    
    public native void setCollisionType(int objectId, int type);
    
    public native void setSize(int objectId, float width, float height);
    
    public native void setAngle(int objectId, float angle);
    
    public native void setGravity(float direction0, float direction1);
    
    public native void addCollisionPair(int first, int second);
    
    public native int getCollisionPairs(int[] pairs, int size);

    public native void getVelo(int objectId, float[] Velo);
    
    public native void setVelo(int objectId, float horisontal, float vertical);
    
    public native void setForce(int objectId, float horisontal, float vertical);
    
    public native void getStates(int[] offsets, int size, float[] spriteStates);
    
    public native void setLimits(int objectId, float upper, float lower);
    
    /**
     * With false, a world spanning (0,0) to (500,500) with gravity (0, 9.8) is created; true skips
     * world creation entirely.
     */
    public PhysControler(boolean dontCreateWorld){
    	if (!dontCreateWorld){
    		createWorld(0.0f, 0.0f, 500f, 500f, 0f, 9.8f);
    	}
    }
    
    static {
    	// Runs once at class load, so the natives are bound before any instance exists; a missing
    	// library fails class initialization.
    	System.loadLibrary("physics3");
    } 
}
