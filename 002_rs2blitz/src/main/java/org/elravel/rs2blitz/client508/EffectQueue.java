package org.elravel.rs2blitz.client508;

public class EffectQueue {
    public static int f;
    public static int h;
}
