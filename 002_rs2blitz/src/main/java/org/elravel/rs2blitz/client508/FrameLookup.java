/*
 * Shared statics: a NodeCache created with 4096 and a 50-slot int array.
 */
package org.elravel.rs2blitz.client508;

public class FrameLookup {
    public static NodeCache pendingRequests = new NodeCache(4096);
    public static int[] soundTypes = new int[50];
}
