package org.elravel.rs2blitz.client508;

// Holds the SoundChannels that play into the sound-effect player, and mixes them into its buffer.
public class AudioMixer extends Node {
    public LinkedList channels = new LinkedList();
    public static int d;
    public static int f;
    public static int g;
    public static int i;
    public static int j;

    public synchronized void remove(SoundChannel channel) {
        channel.unlink(-17_554);
    }

    public synchronized void add(SoundChannel channel) {
        channels.addLast((byte) 0, channel);
    }

    // A channel that ends unlinks itself while it renders.
    public synchronized void render(int[] buffer, int offset, int length) {
        // Add, remove and render all lock the mixer, so no other thread changes the list during a
        // pass.
        for (Node channel = (Node) channels.first((byte) 0); channel != null; channel = (Node) channels.next((byte) 0)) {
            channel.render(buffer, offset, length);
        }
    }
}
