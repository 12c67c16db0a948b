package fix.android.opengl;

import java.nio.Buffer;

/**
 * Native OpenGL ES 2.0 helper calls.
 */
public class GLES20
{
    /**
     * Runs once, on first use of the class. If the library cannot be loaded, that first use throws
     * and the class stays unusable afterwards.
     */
    static
	{
        System.loadLibrary("fix-GLES20");
	}

    /**
     * The array contents and count are handed to native code; no bounds check happens on the Java
     * side.
     */
    static native public void sort2(int [] a, int count);

    static native public void copyF(float [] src, int offset, Buffer bb, int index, int size);
    static native public void copyC(char [] src, int offset, Buffer bb, int index, int size);

    static native public void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, int offset);
    static native public void drawSprites(int count, float [] sprites, int[] texCoords, int [] tempIntArray);
}
