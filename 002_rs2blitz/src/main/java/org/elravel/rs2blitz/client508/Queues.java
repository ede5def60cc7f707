package org.elravel.rs2blitz.client508;

public class Queues {
    // Pending file requests (Timed); readers hold its lock.
    public static LinkedList queue = new LinkedList();
}
