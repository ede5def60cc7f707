/*
 * Holds one shared ByteQueue, created when the class loads, as normalQueue.
 */
package org.elravel.rs2blitz.client508;

public class ClientPool {
    public static ByteQueue normalQueue = new ByteQueue();
}
