/*
 * Passes ComponentSizeChooser a depth size of 16 or 0, depending on withDepth.
 */
package ru.cylaren.GameEngine;

/**
 * RGB 565 with a 16-bit depth buffer, or none.
 */
final class SimpleConfigChooser extends ComponentSizeChooser {

    SimpleConfigChooser(GameView view, boolean withDepth) {
        super(view, withDepth ? 16 : 0);
    }
}
