package org.elravel.rs2blitz.client508;

public class AudioClip extends Node {
    public int sampleRate;
    public byte[] samples;
    public int loopStart;
    public int loopEnd;
    // Loops back and forth between the loop points instead of wrapping.
    public boolean loop;

    public AudioClip(int sampleRate, byte[] samples, int loopStart, int loopEnd) {
        this.sampleRate = sampleRate;
        this.samples = samples;
        this.loopStart = loopStart;
        this.loopEnd = loopEnd;
    }
}
