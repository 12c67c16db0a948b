package ru.cylaren.GameEngine;

/**
 * shape 1 makes a box and 0 a circle of radius width/2. Any other shape gets no physics body, and
 * density 0 marks the body static.
 */
public final class BodyDef {
    public float width;
    public float height;
    public float density;

    public float depth = 0.0f;

    public float angle = 0.0f;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float alpha = 1.0f;
    public float brightness = 1.0f;

    public int sortKey = 0;

    public int shape;
    public float x;
    public float y;
    public float scale = 1.0f;


}
