package org.elravel.rs2blitz.client508;

public class KeyInput {
    public static boolean[] keyDown = new boolean[128];
}
