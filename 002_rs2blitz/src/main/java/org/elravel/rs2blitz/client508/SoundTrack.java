/*
 * Sound effect built from up to ten synthesized segments and loop points in milliseconds. load
 * reads one file from an archive and decodes it, or returns null if the file is missing.
 * mixSamples renders every segment at 22050 Hz into one 8-bit buffer, and toClip wraps that buffer
 * with loop points converted to samples. trimSilence shifts all start times and loop points
 * earlier by the shared leading silence.
 */
package org.elravel.rs2blitz.client508;

public class SoundTrack
{
    public SoundSegment[] tracks;
    public int loopStart;
    public int loopEnd;
    
    public AudioClip toClip() {
        final byte[] samples = this.mixSamples();
        // Milliseconds become sample offsets: a loopStart of 1000 becomes sample 22050.
        return new AudioClip(22050, samples, 22050 * this.loopStart / 1000, 22050 * this.loopEnd / 1000);
    }
    
    public static SoundTrack load(final Archive cache, final int groupId, final int fileId) {
        final byte[] data = cache.getFile(fileId, 0, groupId);
        if (data == null) {
            return null;
        }
        return new SoundTrack(new Buffer(data));
    }
    
    /**
     * Works in 20 ms units and returns the shift in those units. Example: starts of 45 and 100
     * give 2, so 40 ms is removed, leaving 5 and 60. Loop points count only when loopStart <
     * loopEnd.
     */
    public int trimSilence() {
        int shortest = 9999999;
        for (int i = 0; i < 10; ++i) {
            if (this.tracks[i] != null && this.tracks[i].start / 20 < shortest) {
                shortest = this.tracks[i].start / 20;
            }
        }
        if (this.loopStart < this.loopEnd && this.loopStart / 20 < shortest) {
            shortest = this.loopStart / 20;
        }
        if (shortest == 9999999 || shortest == 0) {
            return 0;
        }
        for (int i = 0; i < 10; ++i) {
            if (this.tracks[i] != null) {
                this.tracks[i].start -= shortest * 20;
            }
        }
        if (this.loopStart < this.loopEnd) {
            this.loopStart -= shortest * 20;
            this.loopEnd -= shortest * 20;
        }
        return shortest;
    }
    
    public byte[] mixSamples() {
        int length = 0;
        for (int i = 0; i < 10; ++i) {
            // The buffer length is the latest segment end; with no segments it stays 0 and an
            // empty array is returned.
            if (this.tracks[i] != null && this.tracks[i].duration + this.tracks[i].start > length) {
                length = this.tracks[i].duration + this.tracks[i].start;
            }
        }
        if (length == 0) {
            return new byte[0];
        }
        final byte[] buffer = new byte[22050 * length / 1000];
        for (int i = 0; i < 10; ++i) {
            if (this.tracks[i] != null) {
                final int count = this.tracks[i].duration * 22050 / 1000;
                final int offset = this.tracks[i].start * 22050 / 1000;
                final int[] samples = this.tracks[i].synthesize(count, this.tracks[i].duration);
                for (int j = 0; j < count; ++j) {
                    int k = buffer[j + offset] + (samples[j] >> 8);
                    // clamp to the signed byte range
                    if ((k + 128 & 0xFFFFFF00) != 0x0) {
                        // For overflow, k >> 31 is 0 and gives 127; for underflow it is -1 and
                        // gives -128.
                        k = (k >> 31 ^ 0x7F);
                    }
                    buffer[j + offset] = (byte)k;
                }
            }
        }
        return buffer;
    }
    
    public SoundTrack(final Buffer buffer) {
        this.tracks = new SoundSegment[10];
        for (int i = 0; i < 10; ++i) {
            // A zero byte marks an empty slot; a nonzero byte is pushed back so the segment
            // decoder reads it itself.
            if (buffer.readUnsignedByte(-6677) != 0) {
                buffer.position--;
                (this.tracks[i] = new SoundSegment()).decode(buffer);
            }
        }
        this.loopStart = buffer.readUnsignedShort(1355769544);
        this.loopEnd = buffer.readUnsignedShort(1355769544);
    }
    
    public SoundTrack() {
        this.tracks = new SoundSegment[10];
    }
}
