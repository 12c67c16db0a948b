/*
 * One texture slot: a one-element id array, a size that defaults to 240 by 320, and a fresh
 * descriptive entry.
 */
package ru.cylaren.GameEngine;

final class TextureSlot {
    int[] ids;
    int width;
    int height;
    TextureEntry info;
    
    TextureSlot() {
        super();
        this.ids = new int[1];
        this.width = 240;
        this.height = 320;
        this.info = new TextureEntry();
    }
}
