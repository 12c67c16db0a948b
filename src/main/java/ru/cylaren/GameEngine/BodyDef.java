package ru.cylaren.GameEngine;

/**
 * type 1 makes a box and 0 a circle of radius width/2. Any other type gets no physics body, and
 * mass 0 marks the body static.
 */
public final class BodyDef {
    public float width;
    public float height;
    public float mass;

    public float depth = 0.0f;

    public float angle = 0.0f;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float alpha = 1.0f;
    public float brightness = 1.0f;

    public int userData = 0;

    public int type;
    public float x;
    public float y;
    public float friction = 1.0f;


}
