/*
 * Three integers per render-state slot, set by SpriteRenderer.setPass and copied into batchData
 * each frame.
 */
package ru.cylaren.GameEngine;

final class SlotParams {
    int first;
    int second;
    int third;
    
    SlotParams() {
        super();
    }
}
