package org.elravel.rs2blitz.client508;

public class ObjectDefCache {
    // Players by index.
    public static ObjectDef[] definitions = new ObjectDef[2048];
}
