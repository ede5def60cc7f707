package org.elravel.rs2blitz.client508;

public class MidiReader {
    public Buffer buffer;
    // read position of each track, -1 once it has ended
    public int[] trackPositions;
    public int[] trackTicks;
    public int[] runningStatus;

    // Finds where each "MTrk" chunk's events start, after the 14-byte "MThd" chunk.
    public MidiReader(byte[] data) {
        buffer = new Buffer(data);
        // Bytes 10 and 11 of the MThd chunk hold the track count. Its chunk starts at byte 14.
        buffer.position = 10;
        int count = buffer.readUnsignedShort(1355769544);
        buffer.position = 14;
        trackPositions = new int[count];
        for (int i = 0; i < count; i++) {
            // Skips the 4-byte chunk id, then reads the 4-byte length of the chunk.
            buffer.position += 4;
            int length = buffer.readInt(1355769544);
            trackPositions[i] = buffer.position;
            // Jumps past this track's events to the id of the next chunk.
            buffer.position += length;
        }
        trackTicks = new int[count];
        runningStatus = new int[count];
    }

    public int getTrackCount() {
        return trackPositions.length;
    }

    public void selectTrack(int track) {
        buffer.position = trackPositions[track];
    }

    public void markTrackPosition(int track) {
        trackPositions[track] = buffer.position;
    }

    public void readDeltaTime(int track) {
        // Deltas accumulate, so trackTicks holds each track's absolute time in ticks.
        trackTicks[track] += buffer.readVarInt(true);
    }

    // The unfinished track whose next event comes first.
    public int nextTrack() {
        int next = -1;
        for (int i = 0; i < trackPositions.length; i++) {
            // The strict < gives a tie to the lower-numbered track. The result is -1 once every
            // track has ended.
            if (trackPositions[i] >= 0 && (next < 0 || trackTicks[i] < trackTicks[next])) {
                next = i;
            }
        }
        return next;
    }

    // markTrackPosition then stores -1 for the selected track.
    public void endTrack() {
        buffer.position = -1;
    }

    public boolean isFinished() {
        for (int position : trackPositions) {
            if (position >= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * A channel message comes back as status | data1 << 8 | data2 << 16, the end of track as 1,
     * and any other meta or system event, skipped, as its status byte. A data byte in place of
     * the status repeats the track's last status, meta events included.
     */
    public int readEvent(int track) {
        int status = buffer.payload[buffer.position] & 0xFF;
        // The byte is only peeked here. A data byte under running status is left in place to be
        // read as data1.
        if (status < 0x80) {
            status = runningStatus[track];
        } else {
            buffer.position++;
            runningStatus[track] = status;
        }
        if (status == 0xFF) {
            int type = buffer.readUnsignedByte(-6677);
            int length = buffer.readVarInt(true);
            buffer.position += length;
            // Meta type 0x2F is end of track. Any other meta event is skipped whole.
            return type == 0x2F ? 1 : status;
        }
        if (status >= 0xF0) {
            // Sysex events carry a variable-length size and are skipped whole.
            int length = buffer.readVarInt(true);
            buffer.position += length;
            return status;
        }
        int data1 = buffer.readUnsignedByte(-6677);
        int kind = status & 0xF0;
        // Program change (0xC0) and channel pressure (0xD0) carry one data byte. The others carry
        // two.
        int data2 = kind == 0xC0 || kind == 0xD0 ? 0 : buffer.readUnsignedByte(-6677);
        // For example, note on 0x90 with key 60 (0x3C) and velocity 100 (0x64) returns 0x643C90.
        return status | data1 << 8 | data2 << 16;
    }
}
