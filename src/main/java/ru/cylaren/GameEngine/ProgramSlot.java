/*
 * Holds one linked shader program and the attribute and uniform locations
 * SpriteRenderer.addProgram looked up for it. A program of 0 marks a slot whose compile, create or
 * link failed, or one already released.
 */
package ru.cylaren.GameEngine;

final class ProgramSlot {
    final SpriteRenderer renderer;
    int program;
    int screenUniform;
    int cameraUniform;
    int spriteUniform;
    int angleUniform;
    int texCoordAttrib;
    int positionAttrib;
    int colorUniform;
    int textureUniform;
    int alphaTextureUniform;
    
    ProgramSlot(SpriteRenderer renderer2) {
        super();
        this.renderer = renderer2;
        this.program = 0;
    }
}
