package org.elravel.rs2blitz.client508;

// One frame: transforms over the kinds of its ObjectDef.
public class ObjectSpawn {
    public ObjectDef def;
    public int count;
    public int[] kindIds;
    public int[] groups;
    public int[] dx;
    public int[] dy;
    public int[] dz;
    // True when a transform touches an enabled kind.
    public boolean active;

    // After the two-byte def id: a count byte, then per transform a kind byte, a group byte (255
    // for none) and three shorts.
    public ObjectSpawn(byte[] data, ObjectDef def) {
        this.def = def;
        Buffer buffer = new Buffer(data);
        // Starts at 2 to skip the def id.
        buffer.position = 2;
        // One unsigned byte, so at most 255 transforms.
        count = buffer.readUnsignedByte(-6677);
        kindIds = new int[count];
        groups = new int[count];
        dx = new int[count];
        dy = new int[count];
        dz = new int[count];
        for (int i = 0; i < count; i++) {
            kindIds[i] = buffer.readUnsignedByte(-6677);
            groups[i] = buffer.readByte(-6677);
            dx[i] = buffer.readShort(1355769544);
            dy[i] = buffer.readShort(1355769544);
            dz[i] = buffer.readShort(1355769544);
            // A kind id at or past the def's transform count throws. Once a transform touches an
            // enabled kind, active stays true.
            active |= def.enabled[kindIds[i]];
        }
    }
}
