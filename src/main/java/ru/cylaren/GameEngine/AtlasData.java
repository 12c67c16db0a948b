/*
 * Preset frame groups and tracks that AtlasLoader.load binds and registers before it parses any
 * XML.
 */
package ru.cylaren.GameEngine;

public class AtlasData {
    public FrameGroup[] groups;
    public AnimationTrack[] tracks;
}
