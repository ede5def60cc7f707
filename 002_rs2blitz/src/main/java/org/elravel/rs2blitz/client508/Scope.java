package org.elravel.rs2blitz.client508;

public class Scope {
    // The command line's live 0, rc 1 or wip 2.
    public static int level;
}
