/*
 * One static int, currentPlane, which starts at 0, the lowest plane index.
 */
package org.elravel.rs2blitz.client508;

public class PlaneState {
    public static int currentPlane;
}
