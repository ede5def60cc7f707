package org.elravel.rs2blitz.client508;

public class Scope {
    public static int level;
}
