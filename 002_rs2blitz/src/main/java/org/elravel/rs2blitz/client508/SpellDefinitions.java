/*
 * Decodes definitions that hold a model id and an animation id (-1 when there is none) from
 * Lights.archive, and keeps them in a 64-entry NodeCache keyed by id. get serves a cached
 * definition or decodes and caches a new one. getFrameModel then builds a lit model from the model
 * id and poses it on one frame of the animation.
 */
package org.elravel.rs2blitz.client508;

public class SpellDefinitions extends Node {
    public static Dispatch textureSource = new Dispatch();
    public static NodeCache urgentRequests = new NodeCache(4096);
    public static int[] freeIds;
    public static NodeCache cache = new NodeCache(64);
    public int modelId;
    public int animationId = -1;

    // Read from its file: opcode 1 the model, 2 the animation, 0 ends.
    public static SpellDefinitions get(int id, int check) {
        // A hit returns at once without reading the archive; a miss decodes a definition and
        // stores it.
        SpellDefinitions def = (SpellDefinitions) cache.get(id, -111);
        if (def == null) {
            def = new SpellDefinitions();
            // The low 8 bits of the id pick the file and the rest pick the group, so id 300 reads
            // file 44 of group 1.
            byte[] data = Lights.archive.getFile(id & 255, 14281, id >>> 8);
            // A missing file still yields a default definition (model 0, animation -1), and it is
            // cached, so the miss is not retried.
            if (data != null) {
                Buffer in = new Buffer(data);
                // Any opcode other than 1 or 2, including 0, ends the loop, and the bytes after it
                // are not read.
                for (int opcode = in.readUnsignedByte(-6677); opcode == 1 || opcode == 2; opcode = in.readUnsignedByte(-6677)) {
                    if (opcode == 1) {
                        def.modelId = in.readUnsignedShort(1355769544);
                    } else {
                        def.animationId = in.readUnsignedShort(1355769544);
                    }
                }
            }
            cache.put((byte) 9, def, id);
        }
        return def;
    }

    // The spell's model, lit, with the given frame of its animation applied; null without a model.
    public Effect getFrameModel(int frame, int check) {
        ModelData data = ModelData.decode(Notifier.archive, modelId, (byte) 0);
        if (data == null) {
            return null;
        }
        PolygonModel model = data.light(64, 768, -50, -10, -50);
        Animation animation = AnimationLoader.load((byte) -36, animationId);
        if (animation != null) {
            // An out-of-range frame throws ArrayIndexOutOfBoundsException. Each entry packs a
            // frame-set id in its high 16 bits and a frame index in its low 16, so 0x00030005 is
            // frame 5 of set 3.
            int frameId = animation.frames[frame];
            model.applyFrame(AnimationLoader.frameSet(frameId >>> 16), frameId & 0xffff, false);
        }
        return model;
    }
}
