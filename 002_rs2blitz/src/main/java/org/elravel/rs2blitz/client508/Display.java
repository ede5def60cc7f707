package org.elravel.rs2blitz.client508;

public class Display {
    public static int mode;
}
