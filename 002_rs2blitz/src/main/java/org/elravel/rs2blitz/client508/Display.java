package org.elravel.rs2blitz.client508;

public class Display {
    // The rights the login answer gives; developer commands need 2 or more.
    public static int mode;
}
