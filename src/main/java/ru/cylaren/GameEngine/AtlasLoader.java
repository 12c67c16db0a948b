/*
 * Gathers sprite frames and animation tracks from a preset AtlasData and from queued XML
 * resources, then packs every frame into one frames array. Callers register texture ids with
 * putAtlasIndex and XML resources with addPendingAtlas, assign textureManager, and then call load.
 * load binds each preset group to a texture, parses the pending XML in the order it was added, and
 * ends with buildFrames. Parsed track indices are one above the frame's position in frameList,
 * because buildFrames puts a blank frame at index 0 of frames.
 */
package ru.cylaren.GameEngine;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public final class AtlasLoader {

    /**
     * When intValue is 1, texture lookup first tries a raw resource named after the atlas and its
     * _alpha twin. Otherwise, or when no such raw resource exists, the id from atlasIndexByName is
     * used.
     */
    private static CVar etc1 = CVar.register("ETC1", 1F, "etc1 compression (0,1)");

    public AtlasData atlas;
    TextureCache textureManager;
    /**
     * Frames in the order they are found, preset groups first and then each XML in turn;
     * buildFrames copies this list into frames and empties it.
     */
    ArrayList<SpriteFrame> frameList = new ArrayList<>();

    /**
     * Keyed by the XML resource id given to addPendingAtlas; filled by Anim tags and at the end of
     * a TextureAtlas element.
     */
    SparseArray<AnimationTrack> animationsById = new SparseArray<>();
    HashMap<String, AnimationTrack> tracksByName = new HashMap<>();
    /**
     * Maps an atlas root name to the texture resource id used when no ETC1 raw resource is found.
     * The root is the part of a file name before its first dot.
     */
    HashMap<String, Integer> atlasIndexByName = new HashMap<>();

    ArrayList<AtlasEntry> pendingAtlases = new ArrayList<>();
    String packageName;
    /**
     * Index 0 is a blank frame, so the frame at frameList position p ends up at p + 1, the
     * numbering every parsed track uses.
     */
    public SpriteFrame[] frames;

    AtlasLoader(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Returns null when no parsed XML with this id contained an Anim element or a closed
     * TextureAtlas element.
     */
    public final AnimationTrack getAnimation(int id) {
        return animationsById.get(id);
    }

    public final AnimationTrack getTrackByName(String name) {
        return tracksByName.get(name);
    }

    public final void putAtlasIndex(String atlasName, int textureResId) {
        atlasIndexByName.put(atlasName, textureResId);
    }

    /**
     * Queued until load; resourcePath becomes the name under which this XML's track is stored in
     * tracksByName.
     */
    public final void addPendingAtlas(int xmlResId, String resourcePath) {
        AtlasEntry entry = new AtlasEntry();
        entry.resourceId = xmlResId;
        entry.resourcePath = resourcePath;
        pendingAtlases.add(entry);
    }

    public final void load(Resources r) {
        if (atlas != null) {
            int groupCount = atlas.groups.length;
            for (int grpIndex = 0; grpIndex < groupCount; grpIndex++) {
                FrameGroup grp = atlas.groups[grpIndex];
                String grpName = grp.name;
                TextureEntry entry = null;
                TextureEntry alphaEntry = null;
                Integer etcResId = null;
                // ETC1 path: a raw colour texture named grpName and a raw alpha texture named
                // grpName_alpha.
                if (etc1.intValue == 1) {
                    etcResId = r.getIdentifier(grpName, "raw", packageName);
                    // getIdentifier yields 0 when no raw resource has the group's name, which
                    // sends the group to the fallback below.
                    if ((etcResId != null) && (etcResId != 0)) {
                        entry = textureManager.getRawEntry(etcResId);
                        int etcAlphaId = r.getIdentifier(grpName + "_alpha", "raw", packageName);
                        alphaEntry = textureManager.getRawEntry(etcAlphaId);
                    }
                }
                // Runs when ETC1 is off or no raw resource was found; the texture then comes from
                // the id registered for this group name.
                if ((etcResId == null) || (etcResId == 0)) {
                    Integer atlasResId = atlasIndexByName.get(grpName);
                    entry = textureManager.getOrCreateEntry(atlasResId);
                    alphaEntry = null;
                }
                int frmCount = grp.frames.length;
                for (int frmIndex = 0; frmIndex < frmCount; frmIndex++) {
                    SpriteFrame frm = grp.frames[frmIndex];
                    frm.texture = entry;
                    // Only frames with alphaMode 0 receive the alpha texture; in the fallback path
                    // alphaEntry is null, so no frame gets one.
                    frm.alphaTexture = (frm.alphaMode == 0) ? alphaEntry : null;
                    frameList.add(frm);
                }
            }
            int trackCount = atlas.tracks.length;
            for (int trkIndex = 0; trkIndex < trackCount; trkIndex++) {
                AnimationTrack trk = atlas.tracks[trkIndex];
                // A later track with the same name replaces an earlier one, and XML parsed below
                // can replace these too.
                tracksByName.put(trk.name, trk);
            }
        }
        // XML resources are parsed in the order they were added. A failing one is printed and
        // skipped, but any frames and tracks it added before the error are kept.
        for (int atlasIndex = 0; atlasIndex < pendingAtlases.size(); atlasIndex++) {
            final AtlasEntry entry = pendingAtlases.get(atlasIndex);
            try {
                parseXml(entry.resourceId, r, entry.resourcePath);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs even when nothing was loaded, which still yields a frames array holding only the
        // blank frame.
        buildFrames();
    }

    /**
     * Reads one XML resource by attribute position, not by name, in either of two layouts. One is
     * Root with Atlas, Frag, Track and Anim tags; the other is TextureAtlas with SubTexture
     * children that form one track. currentEntry and currentAlpha carry the texture from the
     * latest Atlas or TextureAtlas tag to the frames that follow it.
     */
    private void parseXml(int xmlResId, Resources r, String animResName) throws IOException, XmlPullParserException {
        XmlResourceParser parser = r.getXml(xmlResId);
        TextureEntry currentEntry = null;
        TextureEntry currentAlpha = null;
        ArrayList<Integer> animTrackIndices = new ArrayList<>();
        parser.next();
        int eventType = parser.getEventType();
        // Until a Root or TextureAtlas tag is seen, any unrecognised tag ends parsing; after that,
        // such tags are ignored.
        boolean unknownTagEncountered = true;
        AnimationTrack currentTrack = null;
        while (eventType != XmlResourceParser.END_DOCUMENT) {
            if (eventType == XmlResourceParser.START_TAG) {

                String tagName = parser.getName();

                // Frag attributes by position: 0-3 are the source rectangle, 4-5 the offset, 6-7
                // the logical size, and 8 a flag that removes the alpha texture.
                if (tagName.equals("Frag")) {
                    SpriteFrame frm = new SpriteFrame();
                    frm.texture = currentEntry;
                    frm.alphaTexture = currentAlpha;

                    frm.srcX = parser.getAttributeIntValue(0, 0);
                    frm.srcY = parser.getAttributeIntValue(1, 0);
                    frm.srcWidth = parser.getAttributeIntValue(2, 1);
                    frm.srcHeight = parser.getAttributeIntValue(3, 1);
                    // Offsets are stored negated, so an attribute value of 3 becomes -3.
                    frm.offsetX = -parser.getAttributeIntValue(4, 0);
                    frm.offsetY = -parser.getAttributeIntValue(5, 0);
                    frm.width = parser.getAttributeIntValue(6, 0);
                    frm.height = parser.getAttributeIntValue(7, 0);

                    boolean noAlphaTexture = parser.getAttributeBooleanValue(8, false);
                    if (noAlphaTexture) {
                        frm.alphaTexture = null;
                    }
                    frameList.add(frm);
                } else if (tagName.equals("Track")) {
                    AnimationTrack track = new AnimationTrack();
                    String name = parser.getAttributeValue(0);
                    int count = parser.getAttributeCount();
                    track.frameIndices = new int[count - 1];
                    for (int i = 1; i < count; i++) {
                        // The default -1 turns into 0, the blank frame.
                        track.frameIndices[i - 1] = parser.getAttributeIntValue(i, -1) + 1;
                    }
                    tracksByName.put(name, track);
                } else if (tagName.equals("Atlas")) {
                    String atlasName = parser.getAttributeValue(0);
                    String atlasRoot = atlasName.substring(0, atlasName.indexOf("."));
                    Integer etcResId = null;
                    if (etc1.intValue == 1) {
                        etcResId = r.getIdentifier(atlasRoot, "raw", packageName);
                        if ((etcResId != null) && (etcResId != 0)) {

                            currentEntry = textureManager.getRawEntry(etcResId);
                            int etcAlphaId = r.getIdentifier(atlasRoot + "_alpha", "raw", packageName);
                            currentAlpha = textureManager.getRawEntry(etcAlphaId);
                        }
                    }
                    if ((etcResId == null) || (etcResId == 0)) {
                        Integer atlasResId = atlasIndexByName.get(atlasRoot);
                        currentEntry = textureManager.getOrCreateEntry(atlasResId);
                        currentAlpha = null;

                    }
                } else if (tagName.equals("Root")) {
                    unknownTagEncountered = false;
                } else if (tagName.equals("Anim")) {
                    AnimationTrack track = tracksByName.get(animResName);
                    if (track == null) {
                        track = new AnimationTrack();
                        tracksByName.put(animResName, track);
                        int count = parser.getAttributeCount();
                        track.frameIndices = new int[count];
                        for (int i = 0; i < count; i++) {
                            track.frameIndices[i] = parser.getAttributeIntValue(i, -1) + 1;
                        }
                    }
                    animationsById.put(xmlResId, track);
                    // Dropping currentTrack stops the SubTexture positions gathered so far from
                    // being written into a track after the loop.
                    currentTrack = null;
                } else if (tagName.equals("SubTexture")) {
                    SpriteFrame frm = new SpriteFrame();
                    frm.texture = currentEntry;
                    frm.alphaTexture = currentAlpha;
                    frm.srcX = parser.getAttributeIntValue(1, 0);
                    frm.srcY = parser.getAttributeIntValue(2, 0);
                    frm.srcWidth = parser.getAttributeIntValue(3, 1);
                    frm.srcHeight = parser.getAttributeIntValue(4, 1);
                    frm.offsetX = -parser.getAttributeIntValue(5, 0);
                    frm.offsetY = -parser.getAttributeIntValue(6, 0);
                    frm.width = parser.getAttributeIntValue(7, 0);
                    frm.height = parser.getAttributeIntValue(8, 0);
                    frameList.add(frm);
                    // Records the new frame's frameList position for the TextureAtlas track.
                    animTrackIndices.add(frameList.size() - 1);
                } else if (tagName.equals("TextureAtlas")) {
                    unknownTagEncountered = false;
                    // This track is registered at the closing tag but only receives its
                    // frameIndices after the whole document has been read.
                    currentTrack = new AnimationTrack();
                    String atlasName = parser.getAttributeValue(0);
                    String atlasRoot = atlasName.substring(0, atlasName.indexOf("."));

                    Integer etcResId = null;
                    if (etc1.intValue == 1) {
                        etcResId = r.getIdentifier(atlasRoot, "raw", packageName);
                        if ((etcResId != null) && (etcResId != 0)) {
                            currentEntry = textureManager.getRawEntry(etcResId);
                            int etcAlphaId = r.getIdentifier(atlasRoot + "_alpha", "raw", packageName);
                            if (etcAlphaId != 0) {
                                currentAlpha = textureManager.getRawEntry(etcAlphaId);
                            } else {
                                currentAlpha = null;
                            }
                        }
                    }
                    if ((etcResId == null) || (etcResId == 0)) {
                        Integer atlasResId = atlasIndexByName.get(atlasRoot);
                        if (atlasResId == null) {
                            String msg = "No Png!!! " + atlasName;
                        }
                        currentEntry = textureManager.getOrCreateEntry(atlasResId);
                        currentAlpha = null;
                        unknownTagEncountered = false;
                    }

                } else {
                    // Before Root or TextureAtlas, an unknown tag stops the loop; the parser is
                    // still closed below.
                    if (unknownTagEncountered) {
                        break;
                    }
                }
            } else if (eventType == XmlResourceParser.END_TAG) {
                String tagName = parser.getName();
                // The same object goes into both maps before it has frameIndices, so the filling
                // after the loop is seen through both maps.
                if (tagName.equals("TextureAtlas")) {
                    animationsById.put(xmlResId, currentTrack);
                    tracksByName.put(animResName, currentTrack);
                }
            }
            eventType = parser.next();
        }
        parser.close();
        // For example, SubTexture frames at frameList positions 4, 5 and 6 give frameIndices {5,
        // 6, 7}.
        if (currentTrack != null) {
            currentTrack.frameIndices = new int[animTrackIndices.size()];
            for (int i = 0; i < animTrackIndices.size(); i++) {
                currentTrack.frameIndices[i] = animTrackIndices.get(i) + 1;
            }
            animTrackIndices.clear();
        }
    }


    /**
     * Copies frameList into frames behind a blank frame: three collected frames give a frames
     * array of length 4, with the collected ones at 1 to 3. Emptying frameList means a later load
     * builds frames from only the frames it adds itself.
     */
    private void buildFrames() {

        frames = new SpriteFrame[frameList.size() + 1];
        frames[0] = new SpriteFrame();
        frames[0].srcX = 0;
        frames[0].srcY = 0;
        // With width and height 0, SpriteBatch divides by these source sizes of 1 instead.
        frames[0].srcWidth = 1;
        frames[0].srcHeight = 1;
        frames[0].offsetX = 0;
        frames[0].offsetX = 0;
        frames[0].width = 0;
        frames[0].height = 0;
        for (int i = 1; i < frames.length; i++) {
            frames[i] = frameList.get(i - 1);
        }
        frameList.clear();
    }

    /**
     * Switches a body to a track and restarts it at image index 0.
     */
    public static void assignAnimation(BodyInstance body, AnimationTrack animation) {
        body.animation = animation;
        body.imageIndex = 0;
    }
}
