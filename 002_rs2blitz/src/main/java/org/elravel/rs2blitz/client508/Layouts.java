package org.elravel.rs2blitz.client508;

public class Layouts {
    // Sent at login: the command line's language, english 0 or german 1.
    public static int count;
    public static ResourceLoader keys;
}
