package org.elravel.rs2blitz.client508;

public class Layouts {
    public static int count;
    public static ResourceLoader keys;
}
