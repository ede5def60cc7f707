package org.elravel.rs2blitz.client508;

// A queued file request: timestamp holds the file id.
public class Timed extends Node {
    public static Zone[] zones;
    public DataIndex owner;
    public int loaded;
    public byte[] data;
}
