package org.elravel.rs2blitz.client508;

import java.util.HashMap;

public class ObjectLoader {
    public static HashMap<Integer, Context> defs = new HashMap<>();
    // The config archive: file id of group 0 holds object id's definition.
    public static Archive configs;

    // Reads a definition once, a byte per field: sizeX, sizeY, interactType, supportItems,
    // clipType, wallOffset, then animationId and ambientSound (2 bytes each, -1 for none), a byte
    // of flags (1 flagged, 2 adjustToTerrain, 4 alwaysShow, 8 decorFlag, 16 blocksProjectiles,
    // 32 castsShadow, 64 occludes, 128 randomFrame). An id without a file gets a definition with
    // default values.
    public static Context lookup(int check, int id) {
        // Every id is read once and cached, defaults included. If configs is still null, the
        // default is kept even after configs is set.
        return defs.computeIfAbsent(id, key -> {
            Context def = new Context();
            byte[] data = configs == null ? null : configs.getFile(key, 14281, 0);
            if (data != null) {
                Buffer in = new Buffer(data);
                def.sizeX = in.readUnsignedByte(-6677);
                def.sizeY = in.readUnsignedByte(-6677);
                def.interactType = in.readUnsignedByte(-6677);
                def.supportItems = in.readUnsignedByte(-6677);
                def.clipType = in.readUnsignedByte(-6677);
                def.wallOffset = in.readUnsignedByte(-6677);
                def.animationId = in.readShort(0);
                def.ambientSound = in.readShort(0);
                // One bit per flag: 0x21 sets flagged and castsShadow.
                int flags = in.readUnsignedByte(-6677);
                def.flagged = (flags & 1) != 0;
                def.adjustToTerrain = (flags & 2) != 0;
                def.alwaysShow = (flags & 4) != 0;
                def.decorFlag = (flags & 8) != 0;
                def.blocksProjectiles = (flags & 16) != 0;
                def.castsShadow = (flags & 32) != 0;
                def.occludes = (flags & 64) != 0;
                def.randomFrame = (flags & 128) != 0;
            }
            return def;
        });
    }
}
