package org.elravel.rs2blitz.client508;

public class Net2 {
    public static Pending request;
}
