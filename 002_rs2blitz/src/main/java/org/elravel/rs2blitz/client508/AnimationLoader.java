package org.elravel.rs2blitz.client508;

import java.util.HashMap;

public class AnimationLoader {
    public static HashMap<Integer, Animation> animations = new HashMap<>();
    public static HashMap<Integer, Model> frameSets = new HashMap<>();
    // The animation definitions, and the frames and skeletons they name.
    public static Archive archive;
    public static Archive frames;
    public static Archive bases;

    // Read from its file: frame count u8, per frame its id (group << 16 | file) s32 and duration
    // u16, then the loop offset u8. null when no animation has that id.
    public static Animation load(byte check, int id) {
        Animation animation = animations.get(id);
        // Nothing is read when the id is already cached or the archive is not set. The id is split
        // into its low 8 bits and the rest, so 0x1234 asks for 0x34 and 0x12.
        byte[] data = animation != null || archive == null ? null : archive.getFile(id & 255, 14281, id >>> 8);
        // Ids that fail to load are not cached, so each later call tries the archive again.
        if (data != null) {
            Buffer in = new Buffer(data);
            animation = new Animation();
            animation.frames = new int[in.readUnsignedByte(-6677)];
            animation.frameDurations = new int[animation.frames.length];
            for (int i = 0; i < animation.frames.length; i++) {
                animation.frames[i] = in.readInt(1355769544);
                animation.frameDurations[i] = in.readUnsignedShort(1355769544);
            }
            animation.loopOffset = in.readUnsignedByte(-6677);
            animations.put(id, animation);
        }
        return animation;
    }

    // The frame set of a group, read once with the skeletons its frames name.
    public static Model frameSet(int group) {
        // Each group is built at most once; later calls return the same Model.
        return frameSets.computeIfAbsent(group, g -> new Model(frames, bases, g, false));
    }
}
