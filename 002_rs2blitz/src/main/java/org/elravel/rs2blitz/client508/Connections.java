/*
 * Holds the one shared active Connection, set and read by other classes.
 */
package org.elravel.rs2blitz.client508;

public class Connections {
    public static Connection active;
}
