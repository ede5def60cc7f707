package org.elravel.rs2blitz.client508;

public class Popups {
    public static RsString[] entries;
    public static int opened;

    public static void open(int id, int check) {
        opened = id;
    }
}
