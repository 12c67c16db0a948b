/*
 * A named animation whose frameIndices point into AtlasLoader.frames, where index 0 is the blank
 * frame.
 */
package ru.cylaren.GameEngine;

public final class AnimationTrack {
    public int[] frameIndices;
    String name;

    public AnimationTrack() {
    }

    public AnimationTrack(String name, int[] frameIndices) {
        this.frameIndices = frameIndices;
        this.name = name;
    }
}
