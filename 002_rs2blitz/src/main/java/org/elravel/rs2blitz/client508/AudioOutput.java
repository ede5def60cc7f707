package org.elravel.rs2blitz.client508;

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

    public AudioOutput(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public static void configure(int rate, int channels, int mode, int check) {
        AudioOutput.rate = rate;
        AudioOutput.channels = channels;
        AudioOutput.mode = mode;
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

    // Hands one buffer of the stream to the output while it is active.
    public void refresh(byte check) {
        if (active && stream != null) {
            written += bufferSize;
        }
    }

    public void shutdown(int check) {
        active = false;
        stream = null;
    }
}
