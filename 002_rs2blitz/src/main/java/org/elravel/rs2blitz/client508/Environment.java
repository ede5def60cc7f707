package org.elravel.rs2blitz.client508;

public class Environment {
    // Sent at login: the command line's world id.
    public static int ownerId;
}
