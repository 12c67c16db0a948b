/*
 * Mutable state of one pooled effect particle; progress below zero marks it finished, and
 * Renderer2 raises progress by progressStep on each render.
 */
package ru.cylaren.GameEngine;

public final class Particle {

    public float x;
    public float y;

    public float size;

    float duration;

    public AnimationTrack animation;

    int renderFlags;
    public float progress;

    public float progressStep;
    float growRate;
    float startAlpha;
    float endAlpha;

    public int burst;

    boolean fading;


    float startAngle;

    int color;

    public Particle() {
        this.progress = -1.0f;
        // At this step a particle starting at 0 passes 1 after about 30 renders.
        this.progressStep = 0.033333335f;
        this.growRate = 1.0f;
        this.startAlpha = 1.0f;
        this.endAlpha = 1.0f;
        this.burst = 0;
        this.fading = false;
        this.startAngle = 0.0f;
        this.color = -1;
    }
}
