package org.elravel.rs2blitz.client508;

public class SoundStreams {
    public static AudioOutput primary;
}
