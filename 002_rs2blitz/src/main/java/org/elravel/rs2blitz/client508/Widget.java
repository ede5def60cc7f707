/*
 * Holds the resource loader that client.openCache opens for cache index 3.
 */
package org.elravel.rs2blitz.client508;

public class Widget {
    public static ResourceLoader archive;
}
