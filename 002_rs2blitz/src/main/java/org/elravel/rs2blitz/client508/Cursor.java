/*
 * Holds one static resource loader reference, set and read by other classes.
 */
package org.elravel.rs2blitz.client508;

public class Cursor {
    public static ResourceLoader archive;
}
