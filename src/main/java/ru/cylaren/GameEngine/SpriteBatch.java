/*
 * Builds the shared quad buffers for every atlas frame and fills in the Renderable hooks, most of
 * which do nothing here. buildBuffers runs once, skipped while indexBuffer is set. It gives frame
 * i the vertices 4i to 4i+3 and the indices 6i to 6i+5, so a frame is drawn through its index
 * offset. Positions lie around the centre of the frame's logical rectangle in units of its size,
 * and texture coordinates are divided by the texture's pixel size.
 */
package ru.cylaren.GameEngine;

import android.content.res.Resources;

import fix.android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.FloatBuffer;
import java.util.concurrent.ArrayBlockingQueue;

// Оболочка для группировки текстурных операций
public class SpriteBatch implements Renderable {
    public GameEngineView context;
    protected int componentType;
    protected int componentCount;
    protected FloatBuffer positionBuffer;
    protected FloatBuffer texCoordBuffer;
    protected int indexOffset;
    protected int vertexOffset;
    protected int batchCount;
    protected boolean ready;
    protected Buffer positionView;
    protected Buffer texCoordView;
    protected CharBuffer indexBuffer;

    public SpriteBatch(GameEngineView ctx) {
        this.ready = false;
        this.context = ctx;
    }


    /**
     * Holds at most one pending RenderBatch; reset empties it.
     */
    ArrayBlockingQueue<RenderBatch> taskQueue = new ArrayBlockingQueue<RenderBatch>(1);

    @Override
    public void resize(int w, int h) {

    }

    public int addProgram(String vertexSource, String fragmentSource) {
        return 0;
    }

    public TextureEntry getTexture(int textureId) {
        return null;
    }

    public int addTargetTexture(int width, int height) {
        return 0;
    }

    public int setPass(int a, int b, int c, int d) {
        return 0;
    }

    @Override
    public boolean onDrawFrame() {
        return false;
    }


    @Override
    public void onSurfaceCreated() {

    }

    @Override
    final public void reset() {
        taskQueue.clear();
        // Drops any queued batch first, then tells the view its surface is gone.
        context.onSurfaceLost();
    }

    @Override
    final public void release() {
        onRelease();
    }

    public void onRelease() {

    }

    /**
     * Zeroes the offsets and batch count and clears ready; it does not touch the built buffers.
     */
    public final void resetCounters() {
        batchCount = 0;
        vertexOffset = 0;
        indexOffset = 0;
        ready = false;
    }

    /**
     * Reads atlasLoader.frames, so AtlasLoader.load must have run first. Later calls do nothing
     * while indexBuffer is set, so frames added afterwards get no quads.
     */
    final void buildBuffers(AtlasLoader atlasLoader, TextureCache textureManager, Resources resources) {
        if (this.indexBuffer == null) {
            int frameCount = atlasLoader.frames.length;
            // Two triangles per frame share corners 0 and 2: frame 2 uses vertices 8 to 11 and
            // indices 8, 9, 10, 8, 10, 11. Indices are 16-bit chars, so vertex numbers fit for up
            // to 16384 frames.
            char[] chars = new char[frameCount * 6];
            indexBuffer = ByteBuffer.allocateDirect(frameCount * 6 * 2).order(ByteOrder.nativeOrder()).asCharBuffer();
            for (int frameIndex = 0; frameIndex < frameCount; frameIndex++) {
                int indicesOffset = frameIndex * 6;
                int vertexOffset = frameIndex * 4;
                chars[indicesOffset + 0] = (char) (vertexOffset + 0);
                chars[indicesOffset + 1] = (char) (vertexOffset + 1);
                chars[indicesOffset + 2] = (char) (vertexOffset + 2);
                chars[indicesOffset + 3] = (char) (vertexOffset + 0);
                chars[indicesOffset + 4] = (char) (vertexOffset + 2);
                chars[indicesOffset + 5] = (char) (vertexOffset + 3);
            }
            GLES20.copyC(chars, 0, indexBuffer, 0, frameCount * 6 * 2);

            // Eight floats per frame: the x and y of four corners.
            float[] fBufPositions = new float[frameCount * 8];
            float[] fBufTexture = new float[frameCount * 8];
            this.positionBuffer = ByteBuffer.allocateDirect(4 * 8 * frameCount).order(ByteOrder.nativeOrder()).asFloatBuffer();
            this.texCoordBuffer = ByteBuffer.allocateDirect(4 * 8 * frameCount).order(ByteOrder.nativeOrder()).asFloatBuffer();
            positionView = positionBuffer;
            texCoordView = texCoordBuffer;
            componentCount = 4;
            componentType = 5126; // GL_FLOAT
            for (int frameIndex = 0, positionIndex = 0, texIndex = 0; frameIndex < frameCount; frameIndex++) {
                SpriteFrame frame = atlasLoader.frames[frameIndex];
                TextureEntry textureEntry = null;
                float x1, x2, y1, y2, tx1, tx2, ty1, ty2;
                int width = 1;
                // Without a texture the divisors stay 1 and ty runs from 1 to 0, so the blank
                // frame 0 maps to the whole 0..1 range with v flipped.
                int height = 1;
                ty1 = 1f;
                ty2 = 0f;
                if (frame.texture != null) {
                    textureEntry = textureManager.getTextureNow(resources, frame.texture.resourceKey);
                    width = textureEntry.width;
                    height = textureEntry.height;
                    // Example: srcY 64, srcHeight 32 and a texture 256 pixels high give ty1 0.25
                    // and ty2 0.375.
                    ty1 = frame.srcY / height;
                    ty2 = (frame.srcY + frame.srcHeight) / height;
                }

                tx1 = frame.srcX / width;
                tx2 = (frame.srcX + frame.srcWidth) / width;
                // The logical size, or the source size when the logical size is 0, is the unit for
                // positions.
                float scaledWidth = (frame.width != 0) ? frame.width : Math.abs(frame.srcWidth);
                float scaledHeight = (frame.height != 0) ? frame.height : Math.abs(frame.srcHeight);
                // Example: offsetX -4, srcWidth 20 and width 32 give x1 = -0.625 and x2 = 0. y is
                // negated so that it grows upward.
                x1 = (frame.offsetX) / scaledWidth - 0.5f;
                y1 = -(frame.offsetY) / scaledHeight + 0.5f;
                x2 = (frame.offsetX + Math.abs(frame.srcWidth)) / scaledWidth - 0.5f;
                y2 = -(frame.offsetY + Math.abs(frame.srcHeight)) / scaledHeight + 0.5f;

                // Corners go (x1,y1), (x2,y1), (x2,y2), (x1,y2), matching the index pattern 0,1,2
                // and 0,2,3.
                fBufPositions[positionIndex++] = x1;
                fBufPositions[positionIndex++] = y1;
                fBufPositions[positionIndex++] = x2;
                fBufPositions[positionIndex++] = y1;
                fBufPositions[positionIndex++] = x2;
                fBufPositions[positionIndex++] = y2;
                fBufPositions[positionIndex++] = x1;
                fBufPositions[positionIndex++] = y2;
                fBufTexture[texIndex++] = tx1;
                fBufTexture[texIndex++] = ty1;
                fBufTexture[texIndex++] = tx2;
                fBufTexture[texIndex++] = ty1;
                fBufTexture[texIndex++] = tx2;
                fBufTexture[texIndex++] = ty2;
                fBufTexture[texIndex++] = tx1;
                fBufTexture[texIndex++] = ty2;

            }

            GLES20.copyF(fBufPositions, 0, positionBuffer, 0, frameCount * 8 * 4);
            GLES20.copyF(fBufTexture, 0, texCoordBuffer, 0, frameCount * 8 * 4);

        }

    }

}
