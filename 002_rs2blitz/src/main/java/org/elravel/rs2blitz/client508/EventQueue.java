package org.elravel.rs2blitz.client508;

public class EventQueue {
    public static int b;
    public static int g;
    public static int h;
}
