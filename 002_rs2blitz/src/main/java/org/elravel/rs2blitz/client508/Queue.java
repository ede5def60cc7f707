/*
 * Shares one ByteQueue, created when the class loads, across the client.
 */
package org.elravel.rs2blitz.client508;

public class Queue {
    public static ByteQueue primary = new ByteQueue();
}
