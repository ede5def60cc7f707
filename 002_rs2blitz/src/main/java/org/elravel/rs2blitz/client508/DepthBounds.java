/*
 * Holds one shared int array, boundsMinZ, set and read by other classes.
 */
package org.elravel.rs2blitz.client508;

public class DepthBounds {
    public static int[] boundsMinZ;
}
