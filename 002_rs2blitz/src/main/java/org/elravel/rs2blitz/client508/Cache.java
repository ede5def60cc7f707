/*
 * A shared LruCache, models, which is built with 50 when the class loads.
 */
package org.elravel.rs2blitz.client508;

public class Cache {
    public static LruCache models = new LruCache(50);
}
