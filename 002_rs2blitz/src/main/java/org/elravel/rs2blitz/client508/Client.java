/*
 * Holds shared client objects: an LruCache, a file buffer, a cursor flag, and the urgent queue
 * that DataCache.request appends to.
 */
package org.elravel.rs2blitz.client508;

public class Client {
    public static LruCache cache = new LruCache(50);
    public static boolean cursorsDisabled;
    public static Buffer fileBuffer;
    public static LinkedList urgentQueue = new LinkedList();
}
