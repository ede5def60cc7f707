package org.elravel.rs2blitz.client508;

public class Options {
    public static int flag;
}
