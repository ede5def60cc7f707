/*
 * Holds a command string, a crcFailures count and a shared secondary byte queue.
 */
package org.elravel.rs2blitz.client508;

public class ClientGlobals {
    public static RsString memoryCommand = StringFactory.create(43, "::memory");
    public static int crcFailures;
    public static ByteQueue secondaryQueue = new ByteQueue();
}
