/*
 * One static host string, secondary, shared as global state and starting null.
 */
package org.elravel.rs2blitz.client508;

public class HostList {
    public static String secondary;
}
