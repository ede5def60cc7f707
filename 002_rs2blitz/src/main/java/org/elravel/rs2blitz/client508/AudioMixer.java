package org.elravel.rs2blitz.client508;

public class AudioMixer {
    public static int d;
    public static int f;
    public static int g;
    public static int i;
    public static int j;
}
