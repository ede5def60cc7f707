package org.elravel.rs2blitz.client508;

public class Environment {
    public static int ownerId;
}
