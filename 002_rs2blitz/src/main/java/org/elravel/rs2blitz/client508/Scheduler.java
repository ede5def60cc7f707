/*
 * Keeps one static ByteQueue, created when the class loads.
 */
package org.elravel.rs2blitz.client508;

public class Scheduler {
    public static ByteQueue queue = new ByteQueue();
}
