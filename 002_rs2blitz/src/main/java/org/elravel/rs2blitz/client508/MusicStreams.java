package org.elravel.rs2blitz.client508;

public class MusicStreams {
    public static AudioOutput primary;
}
