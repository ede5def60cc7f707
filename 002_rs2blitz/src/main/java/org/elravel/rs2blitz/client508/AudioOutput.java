/*
 * Pushes mixed audio to a SourceDataLine in chunks of 256. Each refresh has the attached
 * AudioMixer render into a fresh int array, scales the samples down to 16 bits and writes them low
 * byte first. The configure method sets the class-wide rate and channel count and copies them into
 * Constants.sampleRate and Settings2.stereo. The channel count sizes each refresh's buffer, so
 * configure should run before refresh.
 */
package org.elravel.rs2blitz.client508;

import javax.sound.sampled.SourceDataLine;

public class AudioOutput {
    public static AudioOutput player;
    public static int rate;
    public static int channels;
    public static int mode;
    public int bufferSize;
    public AudioMixer stream;
    public boolean active;
    public int level;
    // Samples handed to the output so far.
    public long written;
    public SourceDataLine line;

    public AudioOutput(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public static void configure(int rate, int channels, int mode, int check) {
        AudioOutput.rate = rate;
        AudioOutput.channels = channels;
        AudioOutput.mode = mode;
        Constants.sampleRate = rate;
        // With 2 channels stereo becomes true; with 1 channel it becomes false.
        Settings2.stereo = channels > 1;
    }

    public void setLevel(int check, int level) {
        this.level = level;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setStream(boolean check, AudioMixer stream) {
        this.stream = stream;
    }

    // Renders 256 samples of the stream (silence without one) and writes them to the line.
    public synchronized void refresh(byte check) {
        // Stereo (2 channels) allocates 512 ints, but render is passed a length of 256.
        int[] samples = new int[256 * channels];
        // The field is read once into a local, so a setStream call, which is not synchronized,
        // cannot change the stream between the null check and render.
        AudioMixer stream = this.stream;
        if (stream != null) {
            stream.render(samples, 0, 256);
        }
        byte[] bytes = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            // Shifting right by 8 drops the low byte, then the result is clamped to the 16-bit
            // range. For example, 0x123456 becomes 0x1234, while 0x900000 gives 36864 and is
            // clamped to 32767.
            int sample = Math.max(-32768, Math.min(32767, samples[i] >> 8));
            // Low byte first, so 0x1234 is written as 0x34 and then 0x12.
            bytes[2 * i] = (byte) sample;
            bytes[2 * i + 1] = (byte) (sample >> 8);
        }
        line.write(bytes, 0, bytes.length);
        // This counts frames, not bytes: a stereo refresh writes 1024 bytes but adds only 256.
        written += 256;
    }

    public void shutdown(int check) {
        active = false;
        stream = null;
        line.close();
    }
}
