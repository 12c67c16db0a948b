/*
 * An XML resource id waiting for load, with the name its track is stored under.
 */
package ru.cylaren.GameEngine;

final class AtlasEntry {
    int resourceId;
    String resourcePath;
}
