/*
 * Shared music statics: an int field and an EventQueue that b clears.
 */
package org.elravel.rs2blitz.client508;

public class MusicState {
    public static int e;
    public static EventQueue queue = new EventQueue();

    // Stops the queued music.
    public static void b(int check) {
        queue.reset(check);
    }
}
