/*
 * Marks a GLThread as exited and wakes every thread waiting on this monitor.
 */
package ru.cylaren.GameEngine;

/**
 * Monitor that guards the state of the GLThreads sharing it.
 */
final class GLThreadManager {

    GLThreadManager(byte unused) {
    }

    final synchronized void threadExiting(GLThread thread) {
        thread.exited = true;
        notifyAll();
    }
}
