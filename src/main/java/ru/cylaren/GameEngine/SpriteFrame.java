/*
 * Describes one sprite: its source rectangle in the texture, the offset and logical size that
 * place its quad, and its colour and alpha textures. AtlasLoader fills it in and SpriteBatch reads
 * it.
 */
package ru.cylaren.GameEngine;

public final class SpriteFrame {
    public TextureEntry texture;
    public TextureEntry alphaTexture;
    public float srcX;
    public float srcY;
    public float srcWidth;
    public float srcHeight;
    public float offsetX;
    public float offsetY;
    public float width;
    public float height;
    int alphaMode;

    public SpriteFrame() {
    }

    public SpriteFrame(int srcX, int srcY, int srcWidth, int srcHeight, int offsetX, int offsetY, int width, int height, int alpha) {
        this.srcX = srcX;
        this.srcY = srcY;
        this.srcWidth = srcWidth;
        this.srcHeight = srcHeight;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.width = width;
        this.height = height;
        this.alphaMode = alpha;
    }
}
