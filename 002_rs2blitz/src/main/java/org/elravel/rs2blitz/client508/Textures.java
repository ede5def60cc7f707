package org.elravel.rs2blitz.client508;

public class Textures {
    public static int h;
    public static int i;
}
