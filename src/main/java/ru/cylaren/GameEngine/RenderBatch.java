/*
 * Fixed batch of 2048 particle slots with a count, pivot and RGBA colour.
 */
package ru.cylaren.GameEngine;

final public class RenderBatch {

    public Particle2[] particles = new Particle2[2048];
    public int count = 0;
    float pivotX = 0.5f;
    float pivotY = 0.5f;
    public int uploadCount = 0;
    public int red = 0xFF;
    public int green = 0xFF;
    public int blue = 0xFF;
    public int alpha = 0xFF;
}
