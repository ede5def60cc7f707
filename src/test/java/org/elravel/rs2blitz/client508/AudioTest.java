/*
 * Exercises the audio code on small hand-built inputs. It covers SoundTrack parsing, silence
 * trimming and synthesis into clips, and a queued sound rendered through AudioMixer. It also
 * covers SoundChannel volume, panning, ramps, fades, reverse play and loop modes, a stored song
 * turned into a standard MIDI file read back with javax.sound.midi, and Vorbis residue decoding
 * from bits written by put. The tests share statics such as Settings2.stereo, CameraX.mixer,
 * Archive.sound and BitStream, so each one sets what it needs first.
 */
package org.elravel.rs2blitz.client508;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Track;
import org.junit.jupiter.api.Test;

class AudioTest {
    // A square wave segment: 441 Hz at full volume, one oscillator at 100%, 100 ms from start ms.
    private static final byte[] SEGMENT = {1, 1, 0, 0, 1, (byte) 0xb9, 1, 0, 0, -1, -1, 1, 0, 100, 0, 100, 0, 0, 0, 0, 100, 0, 40};

    /**
     * Lays segments copies of SEGMENT end to end and leaves the rest zero. One segment gives 23 +
     * 10 - 1 + 4 = 36 bytes, with the loop bytes at 33 and 35.
     */
    private static byte[] track(int segments, int loopStart, int loopEnd) {
        byte[] data = new byte[segments * SEGMENT.length + 10 - segments + 4];
        for (int i = 0; i < segments; i++) {
            System.arraycopy(SEGMENT, 0, data, i * SEGMENT.length, SEGMENT.length);
        }
        data[data.length - 3] = (byte) loopStart;
        data[data.length - 1] = (byte) loopEnd;
        return data;
    }

    /**
     * Counts neighbouring samples on opposite sides of zero, with 0 counted as non-negative.
     */
    private static int signChanges(byte[] samples) {
        int changes = 0;
        for (int i = 1; i < samples.length; i++) {
            changes += samples[i] < 0 != samples[i - 1] < 0 ? 1 : 0;
        }
        return changes;
    }

    @Test
    void soundEffectSynthesizesTrimsAndClamps() {
        SoundTrack one = new SoundTrack(new Buffer(track(1, 60, 100)));
        // The first trim reports 2, moves the segment to start 0 and lowers both loop points by
        // 40. A second trim finds nothing to remove.
        assertEquals(2, one.trimSilence());
        assertEquals(0, one.tracks[0].start);
        assertEquals(20, one.loopStart);
        assertEquals(60, one.loopEnd);
        assertEquals(0, one.trimSilence());
        AudioClip clip = one.toClip();
        // The clip runs at 22050 Hz: 100 ms is 2205 samples, and the loop points 20 and 60 become
        // 441 and 1323.
        assertEquals(2205, clip.samples.length);
        assertEquals(441, clip.loopStart);
        assertEquals(1323, clip.loopEnd);
        // 441 Hz over 100 ms: 44 periods, two sign changes each
        assertEquals(88, signChanges(clip.samples));
        // Full volume clamps to the byte range: the wave starts at 127 and is at -128 by sample
        // 26.
        assertEquals(127, clip.samples[0]);
        assertEquals(-128, clip.samples[26]);
        // Untrimmed, the mix keeps its 40 ms lead: 882 silent samples, then 100 ms, 3087 in all.
        // Two identical segments added together still clamp to 127 and -128.
        byte[] two = new SoundTrack(new Buffer(track(2, 0, 0))).mixSamples();
        assertEquals(3087, two.length);
        assertEquals(0, two[800]);
        assertEquals(127, two[882]);
        assertEquals(-128, two[882 + 26]);
    }

    /**
     * One group holding one cached file, so reads need no store on disk.
     */
    private static ResourceLoader archive(byte[] file) {
        ResourceLoader archive = new ResourceLoader(false, false);
        archive.groupCounts = new int[] {1};
        archive.groupCache = new Object[][] {{file}};
        return archive;
    }

    @Test
    void queuedSoundPlaysThroughTheMixer() {
        Archive.sound = archive(track(1, 0, 0));
        CameraX.mixer = new AudioMixer();
        Constants.sampleRate = 22050;
        Settings2.stereo = false;
        TimerSet.soundCount = 0;
        SoundPlayer.play((byte) -124, 1, 0, 0);
        SoundPlayer.playQueued();
        assertEquals(1, TimerSet.soundCount);
        SoundPlayer.playQueued();
        assertEquals(0, TimerSet.soundCount);
        // 3200 frames cover the 3087 samples. Each sample comes out scaled by 255 << 8 = 65280,
        // and the finished channel is gone from the mixer afterwards.
        int[] out = new int[3200];
        CameraX.mixer.render(out, 0, 3200);
        assertEquals(0, out[800]);
        assertEquals(127 * (255 << 8), out[882]);
        assertEquals(-128 * (255 << 8), out[882 + 26]);
        assertNull(CameraX.mixer.channels.first((byte) 0));
    }

    private static int[] render(SoundChannel channel, int frames) {
        // Stereo output interleaves two ints per frame, so it needs twice the length.
        int[] out = new int[Settings2.stereo ? frames * 2 : frames];
        channel.render(out, 0, frames);
        return out;
    }

    @Test
    void channelGainsRampsFadeReverseAndLoops() {
        // Samples 0 to 49 are 100 and 50 to 99 are -100, with loop points 40 and 60, so the sign
        // of each output shows where playback is in the clip.
        byte[] halves = new byte[100];
        Arrays.fill(halves, 50, 100, (byte) -100);
        Arrays.fill(halves, 0, 50, (byte) 100);
        AudioClip clip = new AudioClip(22050, halves, 40, 60);
        Settings2.stereo = false;
        // Rate 256 plays one sample per frame, and mono output is sample * volume * 4: 100 * 6400
        // * 4 = 2,560,000. Output ends after sample 99.
        int[] out = render(SoundChannel.createSound(clip, 256, 6400, 8192), 120);
        assertEquals(100 * 6400 * 4, out[0]);
        assertEquals(-100 * 6400 * 4, out[99]);
        assertEquals(0, out[100]);
        // At rate 128, the same clip spans 200 frames.
        out = render(SoundChannel.createSound(clip, 128, 6400, 8192), 200);
        assertEquals(0, out[99]);
        assertEquals(-100 * 6400 * 2, out[199]);
        Settings2.stereo = true;
        // Pan 8192 gives both sides the mono value. Pans 16384 and 0 put everything on one side at
        // 9051, about 6400 times the square root of 2.
        out = render(SoundChannel.createSound(clip, 256, 6400, 8192), 1);
        assertArrayEquals(new int[] {2560000, 2560000}, out);
        out = render(SoundChannel.createSound(clip, 256, 6400, 16384), 1);
        assertArrayEquals(new int[] {0, 100 * 9051 * 4}, out);
        out = render(SoundChannel.createSound(clip, 256, 6400, 0), 1);
        assertArrayEquals(new int[] {100 * 9051 * 4, 0}, out);
        Settings2.stereo = false;
        // From volume 0, the ramp climbs by 2 per frame: volume 20 at frame 10, then the full 100
        // * -100 * 4 = -40000 by frame 59.
        SoundChannel ramp = SoundChannel.createSound(clip, 256, 0, 8192);
        ramp.rampTo(50, 100, 8192);
        out = render(ramp, 60);
        assertEquals(0, out[0]);
        assertEquals(100 * 20 * 4, out[10]);
        assertEquals(-40000, out[59]);
        assertFalse(ramp.isRamping());
        AudioMixer mixer = new AudioMixer();
        // fadeOut(50) lowers the volume from 100 by 2 per frame, so it is 80 at frame 10 and
        // silent by 55; the mixer then drops the channel.
        SoundChannel fade = SoundChannel.createSound(clip, 256, 100, 8192);
        mixer.add(fade);
        fade.fadeOut(50);
        out = new int[60];
        mixer.render(out, 0, 60);
        assertEquals(100 * 80 * 4, out[10]);
        assertEquals(0, out[55]);
        assertNull(mixer.channels.first((byte) 0));
        SoundChannel reverse = SoundChannel.createSound(clip, 256, 100, 8192);
        reverse.setReverse(true);
        // Positions are in 1/256 of a sample, so 99 << 8 starts on the last sample, and playback
        // reaches sample 0 at frame 99.
        reverse.setPosition(99 << 8);
        out = render(reverse, 101);
        assertEquals(-40000, out[0]);
        assertEquals(40000, out[99]);
        assertEquals(0, out[100]);
        assertTrue(reverse.isFinished());
        SoundChannel loop = SoundChannel.createSound(clip, 256, 100, 8192);
        loop.setLoopMode(2);
        out = render(loop, 150);
        // 0-59 straight, 40-59 twice more, then 60-99: 140 samples
        assertEquals(40000, out[65]);
        // Frames 65 and 75 fall on samples 45 and 55 of the first repeat, and 85 on sample 45 of
        // the second.
        assertEquals(-40000, out[75]);
        assertEquals(40000, out[85]);
        assertEquals(-40000, out[139]);
        assertEquals(0, out[140]);
        clip.loop = true;
        SoundChannel pingPong = SoundChannel.createSound(clip, 256, 100, 8192);
        pingPong.setLoopMode(-1);
        out = render(pingPong, 300);
        // forward to 59, back to 40, forward again, without end
        assertEquals(-40000, out[68]);
        assertEquals(40000, out[70]);
        // With the clip's loop flag set, the channel never finishes, so frame 299 still carries a
        // sample.
        assertEquals(-40000, out[299]);
    }

    @Test
    void songBecomesAStandardMidiFile() throws Exception {
        // Track 0: tempo, bank select 1, program 5, key 60 on and off; track 1 on channel 1: key 64;
        // track 2: a tempo right before the end, whose end marker still needs its 0xFF.
        byte[] stored = {23, 2, 6, 0, 1, 7, 16, 1, 7, 23, 7, 0, 0, 0, 0, 96, 0, 96, 96, 0, 0, 0, 0, 60, 0, 4, 0, 100, 0, 64,
            0, 1, 5, 7, (byte) 0xa1, 0x20, 7, (byte) 0xa1, 0x20, 3, 0, 96};
        MidiSong song = MidiSong.loadSong(archive(stored), 0, 0);
        javax.sound.midi.Sequence sequence = MidiSystem.getSequence(new ByteArrayInputStream(song.data));
        // The file read back uses 96 ticks per quarter note.
        assertEquals(96, sequence.getResolution());
        // Writes every event as tick:hex bytes with "| " after each track, so one string compares
        // all three tracks.
        StringBuilder events = new StringBuilder();
        for (Track track : sequence.getTracks()) {
            for (int i = 0; i < track.size(); i++) {
                MidiEvent event = track.get(i);
                events.append(event.getTick()).append(':');
                for (byte b : event.getMessage().getMessage()) {
                    events.append(String.format("%02x", b));
                }
                events.append(' ');
            }
            events.append("| ");
        }
        assertEquals("0:ff510307a120 0:b00001 0:c005 0:903c64 96:803c40 96:ff2f00 | 96:914064 192:814040 192:ff2f00 | 0:ff510307a120 0:ff2f00 | ",
            events.toString());
        song.buildNoteMap();
        // Note 60 is listed under (1 << 14) + 5, track 0's bank 1 and program 5. Note 64, on a
        // channel with no bank or program set, is listed under 0.
        assertEquals(1, ((NoteMask) song.noteCache.get((1 << 14) + 5, 75)).notes[60]);
        assertEquals(0, ((NoteMask) song.noteCache.get((1 << 14) + 5, 75)).notes[64]);
        assertEquals(1, ((NoteMask) song.noteCache.get(0, 75)).notes[64]);
        song.reset();
        assertNull(song.noteCache);
    }

    private static int bit;

    /**
     * Writes the low count bits of value, least significant first, at the running bit position. It
     * ORs into the buffer, so the buffer must start zeroed.
     */
    private static void put(long value, int count) {
        for (int i = 0; i < count; i++, bit++) {
            BitStream.data[bit >> 3] |= (value >> i & 1) << (bit & 7);
        }
    }

    // Classbook 0 (one class per word, classes 0 and 1) and book 1 (pairs (1,2) and (3,4)); class 1
    // reads book 1 in pass 0. The residue then holds class 1, entries 0 and 1, class 0.
    private static float[] residue(int type, boolean silent) {
        // A fresh zeroed buffer, with the read and write positions both at 0 for each run.
        BitStream.data = new byte[64];
        BitStream.position = bit = 0;
        put(1, 16);
        put(2, 24);
        put(0, 10);
        put(0, 32);
        put(0, 32);
        put(2, 16);
        put(2, 24);
        put(0, 10);
        // The values 1 to 4 as raw float bits, so the output shows which entry landed where.
        for (int v = 1; v <= 4; v++) {
            put(Float.floatToIntBits(v), 32);
        }
        put(type, 16);
        put(0, 24);
        put(8, 24);
        put(3, 24);
        put(1, 6);
        put(0, 8);
        put(0, 4);
        put(1, 4);
        put(1, 8);
        put(0b0101, 4);
        // The two codebooks are built from the stream first and the residue header after them, so
        // the puts above follow that order.
        BitStream.codebooks = new Codebook[] {new Codebook(), new Codebook()};
        VorbisResidue residue = new VorbisResidue();
        assertEquals(type, residue.type);
        float[] out = new float[10];
        // Filled with 9 so the zeros in the results show that decode clears all 10 entries.
        Arrays.fill(out, 9);
        residue.decode(out, 10, silent);
        return out;
    }

    @Test
    void residuesDecode() {
        // Type 0 spreads each entry's values with a stride, placing entries (1,2) and (3,4) as
        // 1,3,2,4; type 1 writes them in order.
        assertArrayEquals(new float[] {1, 3, 2, 4, 0, 0, 0, 0, 0, 0}, residue(0, false));
        // Every bit written was read.
        assertEquals(bit, BitStream.position);
        assertArrayEquals(new float[] {1, 2, 3, 4, 0, 0, 0, 0, 0, 0}, residue(1, false));
        // When silent, the output is all zero and the last 4 bits written are never read.
        assertArrayEquals(new float[10], residue(1, true));
        assertEquals(bit - 4, BitStream.position);
    }
}
