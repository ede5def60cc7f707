package org.elravel.rs2blitz.client508;

public class Options {
    // Sent at login: the canvas width; Inputs.mask its height.
    public static int flag;
}
