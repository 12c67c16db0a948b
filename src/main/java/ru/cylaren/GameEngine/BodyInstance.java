package ru.cylaren.GameEngine;

/**
 * bodyId stays -1 when no physics body exists. render uses layer as the quad's draw-order key and
 * color as its group.
 */
public final class BodyInstance {
    public float depth;
    public float angle;
    public float x;
    public float y;
    public int bodyId;
    public float width;
    public float height;
    boolean hidden;
    public int imageIndex;

    public AnimationTrack animation;
    public int color;
    boolean isStatic;
    int layer;
    public float density;

    public BodyInstance() {
        this.depth = 0.0f;
        this.bodyId = -1;
        this.hidden = false;
        this.imageIndex = 0;
        this.isStatic = false;

        this.layer = 0;
        this.color = -1;
    }
}
