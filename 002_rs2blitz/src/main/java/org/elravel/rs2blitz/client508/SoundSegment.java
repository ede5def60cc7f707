package org.elravel.rs2blitz.client508;

public class SoundSegment {
    // 1 is a square wave, any other value a sine
    public int form;
    // (time, level) pairs; times in 1/65536 of the duration, pitch levels in Hz, volume levels up to 65535
    public int[] pitch;
    public int[] volume;
    // per oscillator, percent of the envelope's volume and pitch
    public int[] oscVolumes;
    public int[] oscPitches;
    // echo delay in ms and its decay in percent
    public int delay;
    public int decay;
    public int duration;
    public int start;

    /**
     * Layout: form byte (never 0), pitch and volume envelopes (a count byte, then that many time
     * and level shorts), an oscillator count byte with a volume and a pitch short each, the delay
     * short and decay byte, then the duration and start shorts (ms).
     */
    public void decode(Buffer buffer) {
        form = buffer.readUnsignedByte(-6677);
        pitch = readEnvelope(buffer);
        volume = readEnvelope(buffer);
        int count = buffer.readUnsignedByte(-6677);
        oscVolumes = new int[count];
        oscPitches = new int[count];
        for (int i = 0; i < count; i++) {
            oscVolumes[i] = buffer.readUnsignedShort(1355769544);
            oscPitches[i] = buffer.readUnsignedShort(1355769544);
        }
        delay = buffer.readUnsignedShort(1355769544);
        decay = buffer.readUnsignedByte(-6677);
        duration = buffer.readUnsignedShort(1355769544);
        start = buffer.readUnsignedShort(1355769544);
    }

    public static int[] readEnvelope(Buffer buffer) {
        // The count byte gives pairs, so a count of 3 reads 6 shorts.
        int[] points = new int[buffer.readUnsignedByte(-6677) * 2];
        for (int i = 0; i < points.length; i++) {
            points[i] = buffer.readUnsignedShort(1355769544);
        }
        return points;
    }

    // Linear between the points, held level before the first and after the last.
    public static int levelAt(int[] points, int time) {
        if (points.length == 0) {
            return 0;
        }
        if (time <= points[0]) {
            // A non-empty envelope needs an even length, and points[1] is its first level.
            return points[1];
        }
        for (int i = 2; i < points.length; i += 2) {
            if (time < points[i]) {
                // Example: points (0, 100) and (32768, 300) at time 16384 give 100 + 200 * 16384 /
                // 32768 = 200. The long keeps the product of the two 16-bit ranges from
                // overflowing.
                return points[i - 1] + (int) ((long) (points[i + 1] - points[i - 1]) * (time - points[i - 2]) / (points[i] - points[i - 2]));
            }
        }
        return points[points.length - 1];
    }

    // count samples over durationMs, on a 16-bit scale
    public int[] synthesize(int count, int durationMs) {
        int[] samples = new int[count];
        for (int o = 0; o < oscVolumes.length; o++) {
            int phase = 0;
            for (int i = 0; i < count; i++) {
                // Maps the buffer onto 0..65535, the time scale of the envelopes.
                int time = (int) (i * 65536L / count);
                // Hz to a step of the 16-bit phase, at count * 1000 / durationMs samples a second
                phase += (int) ((long) levelAt(pitch, time) * oscPitches[o] / 100 * 65536 * durationMs / (1000L * count));
                // The square wave takes bit 15 of the phase. The sine maps 65536 phase steps to
                // one full turn.
                int wave = form == 1 ? ((phase & 0x8000) == 0 ? 32767 : -32767) : (int) (Math.sin((phase & 0xFFFF) * Math.PI / 32768) * 32767);
                // 6553600 is 65536 * 100, which scales out the volume level and the percent. A
                // full wave at level 65535 and 100% gives 32766. Oscillators are summed, and
                // nothing here clamps the sum.
                samples[i] += (int) ((long) wave * levelAt(volume, time) * oscVolumes[o] / 6553600);
            }
        }
        // Converts the echo delay from ms to samples. Example: 100 ms with 22050 samples over 1000
        // ms gives 2205.
        int echo = count == 0 ? 0 : delay * count / durationMs;
        if (echo > 0) {
            for (int i = echo; i < count; i++) {
                // Runs forward in place, so each echo feeds back and carries earlier echoes, each
                // decayed again.
                samples[i] += samples[i - echo] * decay / 100;
            }
        }
        return samples;
    }
}
