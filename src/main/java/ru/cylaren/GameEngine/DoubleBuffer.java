/*
 * Holds two render batches and alternates between them; swap toggles which one current returns.
 * allocate must run first, since buffers is null until then.
 */
package ru.cylaren.GameEngine;

final public class DoubleBuffer {

    private RenderBatch[] buffers;
    private int index = 0;

    public final RenderBatch current() {
        return buffers[index];
    }

    public final void swap() {
        index = (index + 1) % 2;
    }

    public final void allocate() {
        buffers = new RenderBatch[2];
        for (int i = 0; i < 2; ++i) {
            RenderBatch buff = new RenderBatch();
            // Fills every particle slot so the batch holds no null entries.
            for (int p = 0, cp = buff.particles.length; p < cp; ++p) {
                buff.particles[p] = new Particle2();
            }
            buffers[i] = buff;
        }
    }
}
