package org.elravel.rs2blitz.client508;

// Holds the SoundChannels that play into the sound-effect player.
public class AudioMixer {
    public LinkedList channels = new LinkedList();
    public static int d;
    public static int f;
    public static int g;
    public static int i;
    public static int j;

    public void remove(SoundChannel channel) {
        channel.unlink(-17_554);
    }
}
