/*
 * Holds the resource loader that client.openCache opens for cache index 15.
 */
package org.elravel.rs2blitz.client508;

public class Timers {
    public static ResourceLoader tick;
}
