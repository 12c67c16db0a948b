/*
 * Particle state for a render batch; copyTo copies every field into another instance, sharing the
 * texture and overlay references.
 */
package ru.cylaren.GameEngine;

public final class Particle2 {

    public float x;
    public float y;
    public float velocityX;
    public float velocityY;
    public float rotation;
    public float scale;
    public TextureEntry texture;
    public TextureEntry overlay;
    public int flags = 0;
    public int group = -1;
    public int frame;
    public int life = 0;

    public final void copyTo(Particle2 other) {
        other.x = this.x;
        other.y = this.y;
        other.velocityX = this.velocityX;
        other.velocityY = this.velocityY;
        other.rotation = this.rotation;
        other.scale = this.scale;
        other.flags = this.flags;
        other.frame = this.frame;
        other.life = this.life;
        other.texture = this.texture;
        other.overlay = this.overlay;
        other.group = this.group;
    }

}
