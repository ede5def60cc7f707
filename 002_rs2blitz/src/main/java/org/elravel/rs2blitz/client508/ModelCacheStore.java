/*
 * Holds one shared LruCache reference, null until assigned.
 */
package org.elravel.rs2blitz.client508;

public class ModelCacheStore {
    public static LruCache cache;
}
