/*
 * Holds one shared LruCache, built once with the argument 50.
 */
package org.elravel.rs2blitz.client508;

public class Menu {
    public static LruCache cache = new LruCache(50);
}
