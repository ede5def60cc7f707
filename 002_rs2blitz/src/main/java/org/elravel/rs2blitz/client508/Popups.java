package org.elravel.rs2blitz.client508;

public class Popups {
    public static RsString[] entries;
    public static int opened;
    // Set when a popup opens: the client's loop then asks the name-list server for its names.
    public static boolean fetch;

    public static void open(int id, int check) {
        opened = id;
        fetch = true;
    }
}
