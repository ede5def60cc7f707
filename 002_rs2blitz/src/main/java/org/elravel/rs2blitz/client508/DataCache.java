package org.elravel.rs2blitz.client508;

// An archive of the update server, kept on disk: index is its number, store holds its groups and
// tables its reference table (under index). A group on disk carries its version in 2 more bytes.
public class DataCache extends Archive {
    // Checksum of the reference table, sent at login.
    public int id;
    public int version;
    public int index;
    public DataIndex store;
    public DataIndex tables;
    public boolean[] requested;

    public DataCache(boolean discardAfterRead, boolean keepRaw) {
        super(discardAfterRead, keepRaw);
    }

    // Queues a file for the update server; the key is the index in bits 16 to 23, then the file.
    public static void request(DataCache archive, int index, int file, int crc, int trailer) {
        PixelMath request = new PixelMath();
        request.archive = archive;
        // The cast to long comes before the shift. For example, index 2 and file 5 give key
        // 0x20005. file must stay below 65536 to keep clear of the index bits.
        request.key = (long) index << 16 | file;
        request.crc = crc;
        request.trailer = trailer;
        // Every request goes on the urgent queue and is counted in SpriteCount.urgentQueued.
        Client.urgentQueue.addLast((byte) 0, request);
        SpriteCount.urgentQueued++;
    }

    // From the checksum table: the reference table is read from disk, or asked for when it differs.
    public void setReference(int version, byte check, int checksum) {
        // id and version are set before the table is read, because load checks the table against
        // id.
        this.version = version;
        this.id = checksum;
        CacheHelper.loadFile(tables, (ResourceLoader) this, 1, index);
    }

    // Takes a file from the update server, keeps it on disk and in the archive.
    public void receive(boolean urgent, boolean isReferenceTable, int groupId, int check, byte[] data) {
        if (isReferenceTable) {
            // A reference table is stored as received, with no revision trailer. Its checksum
            // covers every byte.
            tables.put(groupId, data);
            load(0, false, data, tables, groupId);
        } else {
            // The last two bytes are overwritten with the low 16 bits of the group's revision,
            // high byte first. For example, revision 0x1234 gives 0x12 then 0x34, so data must
            // already have room for them. This is what load's revision check reads back.
            data[data.length - 2] = (byte) (groupRevisions[groupId] >> 8);
            data[data.length - 1] = (byte) groupRevisions[groupId];
            store.put(groupId, data);
            // A download passes the same checks as a file read from disk, so a bad one is asked
            // for again.
            load(0, false, data, store, groupId);
        }
    }

    // A missing group is read from disk, and asked for when the disk lacks it.
    public void requestGroup(byte check, int groupId) {
        super.requestGroup(check, groupId);
        // requested keeps a group from being read from disk twice while it is pending; load clears
        // it once the group is accepted.
        if (!requested[groupId]) {
            requested[groupId] = true;
            CacheHelper.loadFile(store, (ResourceLoader) this, 1, groupId);
        }
    }

    // Takes a reference table or group read from disk: one whose checksum (groupFlags) or version
    // (groupRevisions) differs from what the reference tables give is asked for again.
    public void load(int check, boolean fromDisk, byte[] data, DataIndex index, int groupId) {
        // groupData stays null until the reference table is parsed, so all data before that is
        // taken as the table.
        if (groupData == null) {
            // A null or mismatched table is asked for from archive 255, using this archive's
            // number as the file.
            if (data != null && TileData.computeChecksum(data.length, -1, data) == id) {
                parseIndex(data, -25529);
                // Sized only once the group count is known. requestGroup reads this array, so it
                // must not run earlier.
                requested = new boolean[groupData.length];
            } else {
                request(this, 255, this.index, id, 0);
            }
        } else if (data != null && data.length > 2 && TileData.computeChecksum(data.length - 2, -1, data) == groupFlags[groupId]
                && ((data[data.length - 2] & 0xff) << 8 | data[data.length - 1] & 0xff) == (groupRevisions[groupId] & 0xffff)) {
            groupData[groupId] = ResourceUnpacker.unpack(false, (byte) -128, data);
            requested[groupId] = false;
        } else {
            // A group that is missing, corrupt or of another revision is asked for again, with
            // trailer 2.
            request(this, this.index, groupId, groupFlags[groupId], 2);
        }
    }

    public void flush(int check, int groupId) {
        clearEntry(groupId, 0);
    }
}
