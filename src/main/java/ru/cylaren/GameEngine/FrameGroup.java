/*
 * A named set of frames; load gives them all the texture found by that name.
 */
package ru.cylaren.GameEngine;

public final class FrameGroup {
    String name;
    SpriteFrame[] frames;

    public FrameGroup(String name, SpriteFrame[] frames) {
        this.name = name;
        this.frames = frames;
    }
}
