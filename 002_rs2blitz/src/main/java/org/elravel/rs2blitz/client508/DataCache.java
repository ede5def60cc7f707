package org.elravel.rs2blitz.client508;

public class DataCache extends Archive {
    // Checksum of the reference table, sent at login.
    public int id;
    public int version;

    public DataCache(boolean discardAfterRead, boolean keepRaw) {
        super(discardAfterRead, keepRaw);
    }

    public void setReference(int version, byte check, int checksum) {
        this.version = version;
        this.id = checksum;
    }

    // Takes a file from the update server: a reference table is parsed, a group is kept packed.
    public void receive(boolean urgent, boolean isReferenceTable, int groupId, int check, byte[] data) {
        if (isReferenceTable) {
            parseIndex(data, -25529);
        } else {
            groupData[groupId] = data;
        }
    }

    public void flush(int check, int groupId) {
        clearEntry(groupId, 0);
    }
}
