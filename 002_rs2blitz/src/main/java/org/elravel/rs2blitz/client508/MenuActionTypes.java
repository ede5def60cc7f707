/*
 * A shared 500-slot int array for menu action types, zero-filled at start.
 */
package org.elravel.rs2blitz.client508;

public class MenuActionTypes {
    public static int[] types = new int[500];
}
