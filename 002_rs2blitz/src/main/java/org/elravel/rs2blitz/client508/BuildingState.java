/*
 * Three static int fields, each 0 until set; there are no methods.
 */
package org.elravel.rs2blitz.client508;

public class BuildingState {
    public static int b;
    public static int d;
    public static int i;
}
