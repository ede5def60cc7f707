/*
 * Holds one shared Connection and an int palette array, both null at start.
 */
package org.elravel.rs2blitz.client508;

public class Net {
    public static Connection stream;
    public static int[] palette;
}
